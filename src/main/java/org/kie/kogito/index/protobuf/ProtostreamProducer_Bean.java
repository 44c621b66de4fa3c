/*
 * Describes ProtostreamProducer to the ArC container as an application-scoped bean whose types are
 * ProtostreamProducer and Object. get(ctx) always hands out one lazily built client proxy, and the
 * proxy later asks the active context for the real instance. When that context has no instance
 * yet, it calls create, which uses the no-argument constructor with no injection. The constructor
 * loads the type set once through the thread's context class loader and makes it unmodifiable.
 */
package org.kie.kogito.index.protobuf;

import io.quarkus.arc.InjectableBean;

public class ProtostreamProducer_Bean implements InjectableBean, java.util.function.Supplier {

    private final java.util.Set<java.lang.reflect.Type> types;

    // -- ClientProxy implementation --

    private volatile ProtostreamProducer_ClientProxy proxy;

    /**
     * The volatile field is read once into a local, so the null check and the return see the same
     * reference. If two threads race here, each may build a proxy, and the last write wins.
     */
    private ProtostreamProducer_ClientProxy proxy() {
        ProtostreamProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtostreamProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    // -- InjectableReferenceProvider implementation --

    @Override
    public org.kie.kogito.index.protobuf.ProtostreamProducer get(javax.enterprise.context.spi.CreationalContext ctx) {
        // ArC always uses a client proxy in the first place
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "1060613843488ecc2453e322484e756e6c05862b";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public org.kie.kogito.index.protobuf.ProtostreamProducer create(javax.enterprise.context.spi.CreationalContext ctx) {
        // Called by the context only when it holds no instance; nothing is injected into the new
        // object.
        return new org.kie.kogito.index.protobuf.ProtostreamProducer();
    }

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.protobuf.ProtostreamProducer.class;
    }

    @Override
    public java.lang.Class getScope() {
        return javax.enterprise.context.ApplicationScoped.class;
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        // Returns the bean itself, so the bean can be passed wherever a supplier of it is
        // expected.
        return this;
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public ProtostreamProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            // Loading with initialize=true runs static initializers now, so a missing or failing
            // class stops bean construction.
            types.add(Class.forName("org.kie.kogito.index.protobuf.ProtostreamProducer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, propagates unwrapped. The
     * RuntimeException return type lets callers write throw rethrow(e), which tells the compiler
     * the path never completes and keeps the final field assignment valid.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
