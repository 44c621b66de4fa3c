/*
 * Describes the application-scoped MetricRegistries component to the container: its bean types,
 * scope and identifier, how to build a new instance and how to tear one down. Callers asking
 * through get(CreationalContext) receive a lazily built client proxy rather than the object from
 * create. destroy runs cleanUp on the instance before releasing its creational context.
 */
package io.smallrye.metrics;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MetricRegistries_Bean implements InjectableBean, Supplier {

    private volatile MetricRegistries_ClientProxy proxy;

    private final Set types;

    public MetricRegistries_Bean() {
        super();
        // Bean types are loaded through the thread context class loader. Any loading failure
        // escapes unchecked through rethrow, so construction fails outright rather than leaving a
        // partial type set.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
            cls = Class.forName("io.smallrye.metrics.MetricRegistries", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    public void destroy(MetricRegistries instance, CreationalContext _ctx) {
        instance.cleanUp();
        _ctx.release();
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    private MetricRegistries_ClientProxy proxy() {
        // The volatile field is read once into a local so the null check and the returned value
        // refer to the same proxy.
        MetricRegistries_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MetricRegistries_ClientProxy(this);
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
        return MetricRegistries.class;
    }

    @Override
    public String getIdentifier() {
        return "4aacb8cab9d6c20d9246f5a766e838cd123d848b";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public MetricRegistries create(CreationalContext _ctx) {
        return new MetricRegistries();
    }

    public void destroy(Object instance, CreationalContext ctx) {
        destroy((io.smallrye.metrics.MetricRegistries) instance, ctx);
    }

    public MetricRegistries get(CreationalContext _ctx) {
        return (MetricRegistries) proxy();
    }

    /**
     * Casting to the inferred T lets a checked Throwable leave without being declared; the return
     * type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
