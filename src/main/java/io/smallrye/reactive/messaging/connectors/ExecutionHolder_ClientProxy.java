/*
 * Stands in for ExecutionHolder by forwarding vertx, terminate and toString to the instance that
 * the captured context currently holds. That instance is created on first use. The proxy keeps no
 * ExecutionHolder state of its own; the context owns the real object.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.mutiny.core.Vertx;

public class ExecutionHolder_ClientProxy extends ExecutionHolder implements ClientProxy {

    private final ExecutionHolder_Bean bean;

    private final InjectableContext context;

    public ExecutionHolder_ClientProxy(ExecutionHolder_Bean bean) {
        this.bean = bean;
        // The bean's scope selects which active context is captured. Lookups made after
        // construction go to this context object.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    private ExecutionHolder arc$delegate() {
        ExecutionHolder_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Looks up an existing instance without creating one. A null result leads to creation
        // through a fresh CreationalContextImpl.
        ExecutionHolder instance = (ExecutionHolder) context.get(bean);
        if (instance == null) {
            instance = (ExecutionHolder) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public Vertx vertx() {
        // bean is null only while the superclass constructor is running. In that case the
        // inherited vertx() runs on the proxy object itself.
        if (bean != null) {
            return arc$delegate().vertx();
        }
        return super.vertx();
    }

    @Override
    public void terminate(Object event) {
        if (bean != null) {
            arc$delegate().terminate(event);
            // Returning here keeps the inherited terminate from also running on the proxy after
            // the real instance has handled the event.
            return;
        }
        super.terminate(event);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
