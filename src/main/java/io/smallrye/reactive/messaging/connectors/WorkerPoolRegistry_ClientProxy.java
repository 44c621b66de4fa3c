/*
 * Stands in for WorkerPoolRegistry by forwarding terminate, executeWork, analyzeWorker,
 * methodAsString and toString to the instance held by the captured context. The real registry is
 * resolved afresh on each call through arc$delegate and is created on first use. Until the
 * constructor has set bean, such as during superclass construction, the inherited methods run on
 * the proxy itself.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.mutiny.Uni;
import io.vertx.core.Handler;

import java.lang.reflect.Method;

import javax.enterprise.inject.spi.AnnotatedType;

public class WorkerPoolRegistry_ClientProxy extends WorkerPoolRegistry implements ClientProxy {

    private final WorkerPoolRegistry_Bean bean;

    private final InjectableContext context;

    public WorkerPoolRegistry_ClientProxy(WorkerPoolRegistry_Bean bean) {
        this.bean = bean;
        // Captures the context active for the bean's scope. All later lookups in arc$delegate go
        // to this object.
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

    private WorkerPoolRegistry arc$delegate() {
        WorkerPoolRegistry_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Returns the existing registry when there is one. Otherwise the next line has the context
        // build it from the bean with a new creational context.
        WorkerPoolRegistry instance = (WorkerPoolRegistry) context.get(bean);
        if (instance == null) {
            instance = (WorkerPoolRegistry) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void terminate(Object event) {
        // The null check covers calls made before the constructor body assigns bean, that is, from
        // the superclass constructor.
        if (bean != null) {
            arc$delegate().terminate(event);
            // Returning stops the inherited terminate from also running on the proxy.
            return;
        }
        super.terminate(event);
    }

    @Override
    public Uni executeWork(Handler blockingCodeHandler, String workerName, boolean ordered) {
        if (bean != null) {
            // The blocking handler, worker name and ordered flag are passed through unchanged. The
            // returned Uni comes from the real registry.
            return arc$delegate().executeWork(blockingCodeHandler, workerName, ordered);
        }
        return super.executeWork(blockingCodeHandler, workerName, ordered);
    }

    @Override
    public void analyzeWorker(AnnotatedType annotatedType) {
        if (bean != null) {
            // Analysis of the annotated type happens in the real registry, not in the proxy
            // object.
            arc$delegate().analyzeWorker(annotatedType);
            return;
        }
        super.analyzeWorker(annotatedType);
    }

    @Override
    public String methodAsString(Method method) {
        if (bean != null) {
            // Methods formatted through the proxy return whatever string the real registry builds.
            return arc$delegate().methodAsString(method);
        }
        return super.methodAsString(method);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
