/*
 * Registers GraphQLScalarTypeProducer as an application-scoped bean with no injected dependencies,
 * so its constructor takes no suppliers and create only calls the no-argument constructor. Callers
 * receive a cached client proxy from get, and the application context calls create when the proxy
 * first needs the real object.
 */
package org.kie.kogito.index.graphql;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class GraphQLScalarTypeProducer_Bean implements InjectableBean, Supplier {

    private final Set types;
    private volatile GraphQLScalarTypeProducer_ClientProxy proxy;

    public Set getTypes() {
        return types;
    }

    public Object get() {
        return this;
    }

    public GraphQLScalarTypeProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set types = new HashSet<>();
            // Class.forName initializes each type through the context class loader; any failure
            // leaves the constructor through rethrow unwrapped.
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLScalarTypeProducer", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public GraphQLScalarTypeProducer get(CreationalContext creationalContext) {
        return this.proxy();
    }

    public String getIdentifier() {
        return "0ab7567c3811178617b683d0f4decf09a8bc0d6f";
    }

    public Class getBeanClass() {
        return GraphQLScalarTypeProducer.class;
    }

    /**
     * Lazily caches a proxy in a volatile field without locking; concurrent first calls may each
     * build one, and the last write is kept.
     */
    private GraphQLScalarTypeProducer_ClientProxy proxy(){
        GraphQLScalarTypeProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new GraphQLScalarTypeProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Makes a fresh object on each call; keeping one per application is the context's job.
     */
    public GraphQLScalarTypeProducer create(CreationalContext creationalContext) {
        return new GraphQLScalarTypeProducer();
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
