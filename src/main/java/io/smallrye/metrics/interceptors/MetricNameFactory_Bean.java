/*
 * Describes the application-scoped MetricNameFactory bean to the ArC container by reporting its
 * class, types, scope and identifier. create builds a plain new instance, while get hands every
 * injection point the one client proxy built lazily by proxy(). Supplier.get returns the bean
 * itself, so other beans can hold it through a supplier.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MetricNameFactory_Bean implements InjectableBean, Supplier {

    /**
     * Holds Object and MetricNameFactory, loaded in the constructor and wrapped so callers cannot
     * change it.
     */
    private final Set types;
    /**
     * Declared volatile so a proxy written by one thread is seen fully built by other threads; it
     * stays null until get is first called.
     */
    private volatile MetricNameFactory_ClientProxy proxy;

    public MetricNameFactory_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set types = new HashSet();
            // Classes load through the thread context class loader, and a failure such as
            // ClassNotFoundException leaves the constructor through rethrow$ as the original
            // throwable.
            types.add(Class.forName("java.lang.Object", true, classLoader));
            types.add(Class.forName("io.smallrye.metrics.interceptors.MetricNameFactory", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     *
     * @return The bean class
     */
    public Class<?> getBeanClass() {
        return io.smallrye.metrics.interceptors.MetricNameFactory.class;
    }

    /**
     * Create a new instance of "MetricNameFactory". Use {@link #get(CreationalContext)} to obtain an
     * instance that can be safely injected to a client.
     * 
     * @see io.smallrye.metrics.interceptors.MetricNameFactory
     * @see #proxy()
     */
    public MetricNameFactory create(CreationalContext creationalContext) {
        return new MetricNameFactory();
    }

    @Override
    public MetricNameFactory get(CreationalContext creationalContext) {
        // The creational context is ignored, and no new instance is built here; callers get the
        // shared proxy instead.
        return proxy();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public String getIdentifier() {
        return "36c67140503b88e2efa7d2c0479c920be75d91bb";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Object get() {
        // Supplies this bean itself
        return this;
    }

    private MetricNameFactory_ClientProxy proxy() {
        MetricNameFactory_ClientProxy proxy = this.proxy;
        // No lock is taken, so two threads racing here may each build a proxy, and the later write
        // replaces the earlier one.
        if (proxy == null) {
            proxy = new MetricNameFactory_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast makes the compiler treat the throw as type T, which the call site
        // infers as RuntimeException. The declared return type lets callers write throw
        // rethrow$(e), so the compiler sees that the constructor ends there.
        throw (T) thrown;
    }

}
