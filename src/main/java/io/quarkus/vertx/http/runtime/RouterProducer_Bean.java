/*
 * Describes RouterProducer to the container as a singleton bean. Its constructor resolves the bean
 * types once through the thread context class loader. create builds a new RouterProducer with its
 * no-argument constructor. get returns the instance held by the active singleton context, which
 * calls create when it has none.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RouterProducer_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    public Class getScope() {
        return Singleton.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public RouterProducer create(CreationalContext creationalContext) {
        return new RouterProducer();
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public RouterProducer get(CreationalContext creationalContext) {
        // Goes through the singleton context instead of calling create directly, so repeated calls
        // yield one shared instance; the passed creational context is not used.
        return (RouterProducer) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Class getBeanClass() {
        return RouterProducer.class;
    }

    @Override
    public String getIdentifier() {
        return "9668042d4e9a29d5b4421f8667371f65e67c4c7a";
    }

    public RouterProducer_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            // Class.forName with initialize set to true loads and initialises each type; a missing
            // class lands in the catch below.
            types.add(Class.forName("io.quarkus.vertx.http.runtime.RouterProducer", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            // rethrow lets the checked ClassNotFoundException leave the constructor unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
