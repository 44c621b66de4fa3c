/*
 * Stands in for the producer: each call on the proxy finds the real instance in the context of the
 * bean's scope and forwards to it. The constructor fixes the bean and that context once.
 * delegate() then either reads an existing instance from the context or has the context create
 * one. All the overridden producer methods share one guard: they forward only when the bean field
 * is set, and otherwise run the inherited code on the proxy itself.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Properties;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InjectionPoint;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.counter.api.CounterManager;

public class InfinispanClientProducer_ClientProxy extends InfinispanClientProducer implements ClientProxy {
    /**
     * The bean's scope context, resolved once in the constructor and reused for every lookup.
     */
    private final InjectableContext context;
    private final InfinispanClientProducer_Bean bean;

    /**
     * The lookup takes two steps. The one-argument get returns only an instance that already
     * exists. On null, a new creational context tied to this bean goes to the two-argument get,
     * which lets the context create and keep the instance.
     */
    private InfinispanClientProducer delegate() {
        InfinispanClientProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object result = ((Context)context).get((Contextual)bean);
        if (result == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)bean);
            result = ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
        }
        return (InfinispanClientProducer)result;
    }

    /**
     * Goes through delegate(), so asking for the instance can create it.
     */
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    public CounterManager counterManager() {
        InfinispanClientProducer_Bean bean = this.bean;
        // The bean field is final but can still read null here. Java runs the superclass
        // constructor before this class assigns its fields, so a method called from that
        // constructor must fall back to the inherited code.
        return bean != null ? this.delegate().counterManager() : super.counterManager();
    }

    public void destroy() {
        InfinispanClientProducer_Bean bean = this.bean;
        if (bean != null) {
            this.delegate().destroy();
        } else {
            super.destroy();
        }
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }

    public RemoteCacheManager remoteCacheManager() {
        InfinispanClientProducer_Bean bean = this.bean;
        return bean != null ? this.delegate().remoteCacheManager() : super.remoteCacheManager();
    }

    public String toString() {
        InfinispanClientProducer_Bean bean = this.bean;
        return bean != null ? this.delegate().toString() : super.toString();
    }

    public void configure(final Properties properties) {
        InfinispanClientProducer_Bean bean = this.bean;
        if (bean != null) {
            this.delegate().configure(properties);
        } else {
            super.configure(properties);
        }
    }

    public void setRuntimeConfig(InfinispanClientRuntimeConfig infinispanClientRuntimeConfig) {
        InfinispanClientProducer_Bean bean = this.bean;
        if (bean != null) {
            this.delegate().setRuntimeConfig(infinispanClientRuntimeConfig);
        } else {
            super.setRuntimeConfig(infinispanClientRuntimeConfig);
        }
    }

    public RemoteCache getRemoteCache(final InjectionPoint injectionPoint, final RemoteCacheManager remoteCacheManager) {
        InfinispanClientProducer_Bean bean = this.bean;
        return bean != null ? this.delegate().getRemoteCache(injectionPoint, remoteCacheManager) : super.getRemoteCache(injectionPoint, remoteCacheManager);
    }

    public InfinispanClientProducer_ClientProxy(final InfinispanClientProducer_Bean infinispanClientProducer_Bean) {
        this.bean = infinispanClientProducer_Bean;
        // A null bean fails here with a NullPointerException on getScope, so every built proxy has
        // a bean.
        this.context = Arc.container().getActiveContext(infinispanClientProducer_Bean.getScope());
    }
}
