/*
 * Lets callers hold one fixed InfinispanCacheManager object while each call runs on the instance
 * the Arc container keeps for the bean's scope. Every override sends its arguments to delegate(),
 * which finds or creates that instance in the context captured by the constructor, and casts the
 * result back to the declared return type. When bean is null, a call runs the inherited body on
 * the proxy object itself.
 */
package org.kie.kogito.persistence.infinispan.cache;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

/**
 * CDI client proxy for {@link org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager}
 */
public class InfinispanCacheManager_ClientProxy extends org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager implements ClientProxy {
    /**
     * This field is non-null once construction ends, because the constructor calls
     * bean.getScope(). It reads as null only while the superclass constructor is still running,
     * and the null checks below route those early calls to super.
     */
    private final org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_Bean bean;
    /**
     * This context is fetched once from the bean's scope, so every later lookup in delegate() goes
     * to this same context object.
     */
    private final InjectableContext context;

    public InfinispanCacheManager_ClientProxy(org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    /**
     * Each call repeats the lookup rather than keeping the instance in a field, so it reaches
     * whatever instance the context holds at that moment.
     */
    @Override public org.kie.kogito.persistence.api.Storage getCache(java.lang.String p1, java.lang.Class p2) {
        return bean != null ? (org.kie.kogito.persistence.api.Storage)delegate().getCache(p1, p2) :  super.getCache(p1, p2);
    }

    @Override public org.kie.kogito.persistence.api.Storage getCacheWithDataFormat(java.lang.String p1, java.lang.Class p2, java.lang.String p3) {
        return bean != null ? (org.kie.kogito.persistence.api.Storage)delegate().getCacheWithDataFormat(p1, p2, p3) :  super.getCacheWithDataFormat(p1, p2, p3);
    }

    @Override public org.infinispan.client.hotrod.RemoteCache getOrCreateCache(java.lang.String p1, java.lang.String p2) {
        return bean != null ? (org.infinispan.client.hotrod.RemoteCache)delegate().getOrCreateCache(p1, p2) :  super.getOrCreateCache(p1, p2);
    }

    @Override public org.kie.kogito.persistence.api.Storage getCache(java.lang.String p1) {
        return bean != null ? (org.kie.kogito.persistence.api.Storage)delegate().getCache(p1) :  super.getCache(p1);
    }

    /**
     * Lifecycle calls are forwarded like any other method, so they act on the contextual instance
     * and not on the proxy's inherited state.
     */
    @Override public void destroy() {
        if (bean != null) { delegate().destroy(); } else { super.destroy(); }
    }

    @Override public void init() {
        if (bean != null) { delegate().init(); } else { super.init(); }
    }

    @Override public void stop(io.quarkus.runtime.ShutdownEvent p1) {
        if (bean != null) { delegate().stop(p1); } else { super.stop(p1); }
    }

    @Override public String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    /**
     * Unlike arc_bean, this goes through delegate() and so may create the instance as a side
     * effect.
     */
    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    // Looks up the contextual instance, creating it when the context has none yet
    private org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager delegate() {
        InjectableBean<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> bean = this.bean;
        org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager instance = context.get(bean);
        // A null from the one-argument get means the context holds no instance yet. The
        // two-argument get with a fresh CreationalContextImpl then creates one and returns it.
        if (instance == null) {
            CreationalContext<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> creationalContext = new CreationalContextImpl<>(bean);
            instance = context.get(bean, creationalContext);
        }
        return instance;
    }
}
