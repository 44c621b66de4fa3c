/*
 * Calls stop() on the InfinispanCacheManager instance in the application context when a
 * ShutdownEvent is observed. The declaring bean comes from a supplier, so the manager's bean
 * object can be passed in as its own Supplier. The observed event type is loaded by name when the
 * observer is built.
 */
package org.kie.kogito.persistence.infinispan.cache;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.CreationalContext;

public class InfinispanCacheManager_Observer_stop_70c3cac317e3775f3bcc143271f097214fd621b6
    implements io.quarkus.arc.InjectableObserverMethod {
    /**
     * Read on each notification rather than once, so the observer works with whatever bean the
     * supplier yields at that time.
     */
    private final Supplier<InjectableBean<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager>>
        declaringProviderSupplier;

    private final java.lang.reflect.Type observedType;

    public InfinispanCacheManager_Observer_stop_70c3cac317e3775f3bcc143271f097214fd621b6(Supplier<InjectableBean<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager>> declaringProviderSupplier) {
        try {
        this.declaringProviderSupplier = declaringProviderSupplier;
        // Loaded with the thread's context class loader; a checked ClassNotFoundException is
        // passed on through rethrow.
        this.observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void notify(javax.enterprise.inject.spi.EventContext eventContext) {
        InjectableBean<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> bean = this.declaringProviderSupplier.get();
        // Without an active application context there is no instance to notify, so the call fails
        // with a ContextNotActiveException.
        Context context = Arc.container().getActiveContext(ApplicationScoped.class);
        if (context == null) {
            throw new ContextNotActiveException("Context not active: javax.enterprise.context.ApplicationScoped");
        }
        org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager instance = (org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager) context.get(bean);
        // When no manager exists yet, one is created with a fresh creational context, which runs
        // its injection and init() before stop() is called.
        if (instance == null) {
            CreationalContext<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> creationalContext = new CreationalContextImpl<>(bean);
            instance = (org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager) context.get(bean, creationalContext);
        }
        io.quarkus.runtime.ShutdownEvent event = (io.quarkus.runtime.ShutdownEvent) eventContext.getEvent();
        instance.stop(event);
    }

    @Override
    public java.lang.reflect.Type getObservedType() {
        return this.observedType;
    }

    @Override
    public Class<?> getBeanClass() {
        return org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.class;
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
