/*
 * Describes SmallRyeContextPropagationProvider to the container as an application-scoped bean.
 * create makes a plain new instance, while get hands out one client proxy that is built lazily and
 * then cached, so injected callers hold the proxy, not the instance. The type set holds the
 * provider class and Object.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SmallRyeContextPropagationProvider_Bean implements InjectableBean, Supplier {

    /**
     * Cached client proxy; volatile so a proxy built on one thread is seen fully built by the
     * others.
     */
    private volatile SmallRyeContextPropagationProvider_ClientProxy proxy;

    private final Set types;

    public SmallRyeContextPropagationProvider_Bean() {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Set types = new HashSet<>();
        Class cls = null;
        try {
            // Each class is loaded and initialized through the context class loader; any failure,
            // checked or not, is rethrown unchanged.
            cls = Class.forName("io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider", true, classLoader);
            types.add(cls);
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    private SmallRyeContextPropagationProvider_ClientProxy proxy() {
        // Reads the volatile field once into a local so the null check and the return use the same
        // value.
        SmallRyeContextPropagationProvider_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new SmallRyeContextPropagationProvider_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }

    @Override
    public String getIdentifier() {
        return "ebd8d2e234fe30ef91ad56fbe22532708a21ec71";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public SmallRyeContextPropagationProvider create(CreationalContext _ctx) {
        return new SmallRyeContextPropagationProvider();
    }

    /**
     * The CreationalContext is not used; every call returns the same cached proxy, cast to the
     * provider type.
     */
    public SmallRyeContextPropagationProvider get(CreationalContext _ctx) {
        return (SmallRyeContextPropagationProvider) proxy();
    }

    /**
     * The unchecked cast is erased, so the original throwable propagates; the return type lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
