/*
 * Describes a producer-method bean that yields a RemoteCacheManager from
 * InfinispanClientProducer.remoteCacheManager(). create gets the declaring bean's reference
 * through the supplier given to the constructor, using a fresh creational context for this bean,
 * unwraps the client proxy and calls the producer method on the real instance.
 * get(CreationalContext) calls create and links the result to the parent only when the parent has
 * dependents. The type closure lists RemoteCacheManager with its container, lifecycle, closing and
 * MXBean supertypes and Object, all as raw classes.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.client.hotrod.RemoteCacheManager;

public class InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean implements InjectableBean, Supplier {

    /**
     * Yields the declaring producer bean; cast to InjectableReferenceProvider in create and to
     * InjectableBean in getDeclaringBean.
     */
    private final Supplier declaringProviderSupplier;

    /**
     * Unmodifiable set of eight raw classes built in the constructor.
     */
    private final Set types;

    @Override
    public RemoteCacheManager create(CreationalContext context) {
        // New context for this bean rather than the caller's, used only to look up the declaring
        // instance.
        CreationalContextImpl creationalContextImpl = new CreationalContextImpl((Contextual) this);

        // The cast to ClientProxy assumes the declaring bean hands out a proxy;
        // arc_contextualInstance returns the producer on which remoteCacheManager() is called.
        return ((InfinispanClientProducer) (((ClientProxy) (((InjectableReferenceProvider) declaringProviderSupplier
                .get()).get((CreationalContext) creationalContextImpl))).arc_contextualInstance())).remoteCacheManager();
    }

    public InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean(Supplier supplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Stored without calling it, so the declaring bean is looked up only when create or
            // getDeclaringBean runs.
            this.declaringProviderSupplier = supplier;

            HashSet hashSet = new HashSet();
            hashSet.add(Class.forName("org.infinispan.client.hotrod.RemoteCacheManager", true, contextClassLoader));
            hashSet.add(Class.forName("org.infinispan.client.hotrod.RemoteCacheContainer", true, contextClassLoader));
            hashSet.add(Class.forName("org.infinispan.commons.api.BasicCacheContainer", true, contextClassLoader));
            hashSet.add(Class.forName("org.infinispan.commons.api.Lifecycle", true, contextClassLoader));
            // Closeable and AutoCloseable are listed separately, since the set holds each type
            // explicitly and nothing is derived from the class hierarchy at run time.
            hashSet.add(Class.forName("java.io.Closeable", true, contextClassLoader));
            hashSet.add(Class.forName("java.lang.AutoCloseable", true, contextClassLoader));
            // The MXBean interface is part of the closure, so the manager can also be looked up by
            // that type.
            hashSet.add(Class.forName("org.infinispan.client.hotrod.jmx.RemoteCacheManagerMXBean", true, contextClassLoader));
            hashSet.add(Class.forName("java.lang.Object", true, contextClassLoader));
            this.types = Collections.unmodifiableSet(hashSet);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public RemoteCacheManager get(CreationalContext creationalContext) {
        RemoteCacheManager instance = create(creationalContext);
        // The cast assumes CreationalContextImpl; without dependents the manager is returned
        // without registration.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        // Same instance as the no-dependents path; only the parent registration differs.
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "1950de3d8a205813fd6d90a09c0d6558d2fec062";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // Resolved through the same supplier that create uses.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    // Throws any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
