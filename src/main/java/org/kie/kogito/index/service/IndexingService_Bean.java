/*
 * Registers IndexingService as an application-scoped ArC bean with types IndexingService and
 * Object. Its constructor receives a supplier of the provider for DataIndexStorageService and
 * keeps it. Each create call builds a new IndexingService, pulls a provider from that supplier,
 * and sets the manager field from it. Callers of get(ctx) instead receive a single lazily built
 * client proxy. The proxy reaches the real instance through the active context, which invokes
 * create when needed.
 */
package org.kie.kogito.index.service;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

public class IndexingService_Bean implements InjectableBean, java.util.function.Supplier {

    private final java.util.Set<java.lang.reflect.Type> types;

    // -- ClientProxy implementation --

    private volatile IndexingService_ClientProxy proxy;

    /**
     * Reads the volatile field once. Concurrent first calls may each build a proxy, and the last
     * write wins.
     */
    private IndexingService_ClientProxy proxy() {
        IndexingService_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new IndexingService_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    // -- InjectableReferenceProvider implementation --

    @Override
    public org.kie.kogito.index.service.IndexingService get(
            javax.enterprise.context.spi.CreationalContext ctx) {
        // ArC always uses a client proxy in the first place
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "c9fb723af697dc39caa03fa7063ad7a14c238de3";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public org.kie.kogito.index.service.IndexingService create(
            javax.enterprise.context.spi.CreationalContext ctx) {
        // Two layers of handling: an injection failure is wrapped with a message naming the
        // manager field, and the outer catch rethrows anything unchecked without wrapping again.
        try {
            // Constructor injection
            org.kie.kogito.index.service.IndexingService instance = new org.kie.kogito.index.service.IndexingService();
            // Field injection - org.kie.kogito.index.DataIndexStorageService org.kie.kogito.index.service.IndexingService#manager
            try {
                // The supplier is invoked at creation time, not in the constructor, so the
                // provider is only resolved when an instance is actually built.
                InjectableReferenceProvider<?> injectionProvider = injectProviderSupplier.get();
                // The child creational context ties the injected reference to ctx, the creational
                // context of the instance being built.
                instance.manager = ((InjectableReferenceProvider<org.kie.kogito.index.DataIndexStorageService>) injectionProvider)
                        .get(CreationalContextImpl.child(injectionProvider, ctx));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting org.kie.kogito.index.DataIndexStorageService org.kie.kogito.index.service.IndexingService.manager",
                        e);
            }
            // No initializers
            return instance;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        // Returns the bean itself, so it can be supplied wherever a supplier of this bean is
        // expected.
        return this;
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public IndexingService_Bean(java.util.function.Supplier<InjectableReferenceProvider<?>> injectProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // The supplier is stored before the types are loaded, so the final field is set even
            // when a later Class.forName fails. In that case the failure is rethrown and no object
            // results.
            this.injectProviderSupplier = injectProviderSupplier;
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            types.add(Class.forName("org.kie.kogito.index.service.IndexingService", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws t unchanged, checked or not. Declaring a RuntimeException return type lets callers
     * write throw rethrow(e) to end the path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // -- InjectableBean implementation --

    @Override
    public java.lang.Class getScope() {
        return javax.enterprise.context.ApplicationScoped.class;
    }

    // -- Injection of org.kie.kogito.index.DataIndexStorageService --

    private final java.util.function.Supplier<InjectableReferenceProvider<?>> injectProviderSupplier;

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.service.IndexingService.class;
    }

}
