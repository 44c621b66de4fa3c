/*
 * Describes InternalChannelRegistry to the Arc container as an application-scoped bean. It can be
 * injected as InternalChannelRegistry, ChannelRegistry or Object. get(ctx) gives out one lazily
 * built client proxy. When the proxy's context has no instance yet, it calls create(ctx), which
 * constructs the registry with no further injection or init step. The Supplier view returns the
 * descriptor itself.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class InternalChannelRegistry_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Holds the injectable types. Because ChannelRegistry is listed here, injection points asking
     * for ChannelRegistry can resolve to this bean.
     */
    private final Set types;

    /**
     * Holds the cached proxy. It is volatile so that threads see a published proxy; concurrent
     * first calls may each build one, and the last write stays.
     */
    private volatile InternalChannelRegistry_ClientProxy proxy;

    public InternalChannelRegistry_Bean() {
        try {
            {
                Set types = new HashSet<Type>();
                // forName with initialize=true runs static initializers. A ClassNotFoundException
                // is checked and reaches the catch below.
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.impl.InternalChannelRegistry",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.ChannelRegistry",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                // Wrapping the set read-only keeps callers of getTypes from changing it.
                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Passes the original Throwable on unwrapped, even when it is checked.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "080bb5baab42603955814a9135712b6176d3f167";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return InternalChannelRegistry.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private InternalChannelRegistry_ClientProxy proxy() {
        // A single volatile read into a local keeps the check and the return consistent.
        InternalChannelRegistry_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new InternalChannelRegistry_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public InternalChannelRegistry get(CreationalContext ctx) {
        // Callers receive the proxy, not the registry. Each call through the proxy then reaches
        // the instance the application context holds.
        return proxy();
    }

    @Override
    public InternalChannelRegistry create(CreationalContext ctx) {
        // Builds a plain registry. Only the context calls this, through the proxy's lookup path.
        return new InternalChannelRegistry();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
