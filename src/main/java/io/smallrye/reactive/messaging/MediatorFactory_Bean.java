/*
 * Describes MediatorFactory to the Arc container as an application-scoped bean by reporting its
 * identifier, scope, class and the types it can be injected as. When the container asks get(ctx)
 * for a reference, it receives one client proxy that is built lazily and cached. The proxy later
 * resolves the real object from the active application context, and that context calls create(ctx)
 * when no instance exists yet. The Supplier view returns the bean descriptor itself.
 */
package io.smallrye.reactive.messaging;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MediatorFactory_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Holds the injectable types. It is filled once in the constructor and wrapped read-only, so
     * getTypes hands out the same unmodifiable set on each call.
     */
    private final Set types;

    /**
     * Holds the cached proxy. It is volatile so that a proxy published by one thread is visible to
     * others. Two threads racing through proxy() can each build one, and the later write replaces
     * the earlier.
     */
    private volatile MediatorFactory_ClientProxy proxy;

    public MediatorFactory_Bean() {
        try {
            {
                Set types = new HashSet<Type>();
                // Class.forName with initialize=true runs the class's static initializers. It
                // loads through the thread context class loader.
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.MediatorFactory",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Passes any failure, including a checked ClassNotFoundException, to the caller
            // unchanged rather than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "771dd850e3b041adfff74dbb60e0493a0cf8ffc1";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return MediatorFactory.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private MediatorFactory_ClientProxy proxy() {
        // Reads the volatile field once into a local, so the null check and the return use the
        // same value.
        MediatorFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorFactory_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public MediatorFactory get(CreationalContext ctx) {
        return proxy();
    }

    @Override
    public MediatorFactory create(CreationalContext ctx) {
        return new MediatorFactory();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
