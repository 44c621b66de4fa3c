/*
 * Stands in for the application-scoped VertxProducer and is handed out by VertxProducer_Bean.get.
 * Each overridden method looks up the current contextual instance through arc$delegate and
 * forwards the call to it. The active context is captured once, when the proxy is built. When that
 * context holds no instance, it creates one through VertxProducer_Bean.create.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.inject.spi.BeanManager;

public class VertxProducer_ClientProxy extends VertxProducer implements ClientProxy {

    private final VertxProducer_Bean bean;

    private final InjectableContext context;

    public VertxProducer_ClientProxy(VertxProducer_Bean bean) {
        this.bean = bean;
        // Looked up once here, so the proxy keeps using this same context object for all later
        // calls.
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

    /**
     * Asks the context for an existing instance first; only when it returns null is a new
     * CreationalContextImpl made, so the context can create and store one.
     */
    private VertxProducer arc$delegate() {
        VertxProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        VertxProducer instance = (VertxProducer) context.get(bean);
        if (instance == null) {
            instance = (VertxProducer) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public io.vertx.reactivex.core.Vertx rx() {
        // bean is null only while the VertxProducer constructor runs, before this subclass's final
        // fields are set; any overridden method called then runs the superclass's own code instead
        // of delegating.
        if (bean != null) {
            return arc$delegate().rx();
        }
        return super.rx();
    }

    @Override
    public io.vertx.core.eventbus.EventBus eventbus() {
        if (bean != null) {
            return arc$delegate().eventbus();
        }
        return super.eventbus();
    }

    @Override
    public io.vertx.mutiny.core.Vertx mutiny() {
        if (bean != null) {
            return arc$delegate().mutiny();
        }
        return super.mutiny();
    }

    @Override
    public io.vertx.axle.core.Vertx axle() {
        if (bean != null) {
            return arc$delegate().axle();
        }
        return super.axle();
    }

    @Override
    public io.vertx.axle.core.eventbus.EventBus axleEventBus() {
        if (bean != null) {
            return arc$delegate().axleEventBus();
        }
        return super.axleEventBus();
    }

    @Override
    public io.vertx.reactivex.core.eventbus.EventBus rxEventBus() {
        if (bean != null) {
            return arc$delegate().rxEventBus();
        }
        return super.rxEventBus();
    }

    @Override
    public io.vertx.mutiny.core.eventbus.EventBus mutinyEventBus() {
        if (bean != null) {
            return arc$delegate().mutinyEventBus();
        }
        return super.mutinyEventBus();
    }

    @Override
    void undeployVerticles(Object event, BeanManager beanManager) {
        if (bean != null) {
            arc$delegate().undeployVerticles(event, beanManager);
            return;
        }
        super.undeployVerticles(event, beanManager);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
