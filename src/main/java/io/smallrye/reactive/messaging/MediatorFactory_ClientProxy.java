/*
 * Stands in for the application-scoped MediatorFactory. Each call looks up the current contextual
 * instance through arc$delegate and forwards to it. The bean descriptor and its context are fixed
 * at construction, so the proxy itself holds no MediatorFactory state.
 */
package io.smallrye.reactive.messaging;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class MediatorFactory_ClientProxy extends MediatorFactory implements ClientProxy {

    private final MediatorFactory_Bean bean;

    private final InjectableContext context;

    public MediatorFactory_ClientProxy(MediatorFactory_Bean bean) {
        this.bean = bean;
        // Captures the context that is active for the bean's scope at construction. Every later
        // delegation uses this captured object.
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

    private MediatorFactory arc$delegate() {
        MediatorFactory_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Asks for an existing instance first. Only when the context holds none does the next call
        // pass a new CreationalContextImpl, which lets the context create one through the bean's
        // create method.
        MediatorFactory instance = (MediatorFactory) context.get(bean);
        if (instance == null) {
            instance = (MediatorFactory) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public AbstractMediator create(MediatorConfiguration configuration) {
        // bean is still null while the superclass constructor runs, so calls made from there fall
        // through to the inherited code instead of delegating.
        if (bean != null) {
            return arc$delegate().create(configuration);
        }
        return super.create(configuration);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
