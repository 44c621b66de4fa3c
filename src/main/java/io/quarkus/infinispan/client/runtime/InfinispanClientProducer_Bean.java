/*
 * Describes InfinispanClientProducer to the ArC container as an application-scoped bean whose
 * types are Object and InfinispanClientProducer. The constructor must run first, because it sets
 * up the bean manager supplier and the type set that later calls use. create builds a new
 * producer, gets a reference from a BeanManagerProvider under a child creational context, and
 * writes it into the producer's beanManager field by reflection. get(CreationalContext) hands out
 * one lazily built client proxy instead, and destroy calls the producer's own destroy before
 * releasing its context.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class InfinispanClientProducer_Bean implements InjectableBean, Supplier {
    /**
     * Cached proxy; volatile so a proxy written by one thread is visible to the others.
     */
    private volatile InfinispanClientProducer_ClientProxy proxy;
    private final Supplier beanManagerSupplier;
    private final Set types;

    public Set getTypes() {
        return this.types;
    }

    public Object get() {
        return this;
    }

    public InfinispanClientProducer create(final CreationalContext creationalContext) {
        InfinispanClientProducer instance = new InfinispanClientProducer();
        try {
            Object object = this.beanManagerSupplier.get();
            // The child context ties the reference obtained next to the caller's context, which
            // destroy releases later.
            CreationalContextImpl child = CreationalContextImpl.child((InjectableReferenceProvider) object, creationalContext);
            object = ((InjectableReferenceProvider) object).get((CreationalContext) child);
            // The field is written by name through reflection; a failing lookup or write surfaces
            // as a RuntimeException and is caught below.
            Reflections.writeField(InfinispanClientProducer.class, "beanManager", instance, object);
        } catch (RuntimeException e) {
            // Only runtime failures are caught, and the message names the field being injected.
            throw new RuntimeException("Error injecting javax.enterprise.inject.spi.BeanManager io.quarkus.infinispan.client.runtime.InfinispanClientProducer.beanManager", (Throwable)e);
        }
        return instance;
    }

    public void destroy(InfinispanClientProducer infinispanClientProducer, CreationalContext creationalContext) {
        // The producer's own cleanup runs before the context release, so it still has what it was
        // given when it cleans up.
        infinispanClientProducer.destroy();
        creationalContext.release();
    }

    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public String getIdentifier() {
        return "a5ec63b43a056cc5264e57cf162bcec6e637ca31";
    }

    private InfinispanClientProducer_ClientProxy proxy() {
        InfinispanClientProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            // The proxy is built on the first call and returned unchanged on later calls.
            this.proxy = proxy = new InfinispanClientProducer_ClientProxy(this);
        }
        return proxy;
    }

    public InfinispanClientProducer_Bean() {
        try {
            // Class.forName with true loads and initializes each type through the current thread's
            // context class loader.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            BeanManagerProvider beanManagerProvider = new BeanManagerProvider();
            // Every create call reuses this one BeanManagerProvider through the fixed supplier.
            this.beanManagerSupplier = (Supplier) new FixedValueSupplier((InjectableReferenceProvider) beanManagerProvider);
            Set types = new HashSet();
            ((Set)types).add(Class.forName("java.lang.Object", true, classLoader));
            ((Set)types).add(Class.forName("io.quarkus.infinispan.client.runtime.InfinispanClientProducer", true, classLoader));
            // Unmodifiable, so callers of getTypes cannot change the bean's types.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            // Any failure, including a checked ClassNotFoundException, reaches the caller
            // unchanged.
            throw rethrow(t);
        }
    }

    public InfinispanClientProducer get(final CreationalContext creationalContext) {
        // The context argument is ignored, and every caller gets the same proxy.
        return this.proxy();
    }

    public void destroy(final Object object, final CreationalContext creationalContext) {
        // An argument that is not an InfinispanClientProducer fails here with a
        // ClassCastException.
        this.destroy((InfinispanClientProducer)object, (CreationalContext)creationalContext);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
