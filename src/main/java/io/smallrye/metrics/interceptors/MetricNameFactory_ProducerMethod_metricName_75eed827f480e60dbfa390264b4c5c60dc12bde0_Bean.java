/*
 * Describes the producer method MetricNameFactory.metricName(BeanManager) to the container as an
 * application-scoped bean of type MetricName. create first resolves the declaring factory through
 * the supplier passed to the constructor and unwraps its client proxy. It then fetches a
 * BeanManager from a fixed provider, calls the producer and rejects a null result. get returns one
 * lazily built client proxy, and getDeclaringBean reaches the factory bean through the same
 * supplier.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;
import javax.enterprise.inject.spi.BeanManager;

/**
 * Bean producing {@link MetricName} 
 *
 * <pre>
 * <code> &#64;Produces MetricName metricName(BeanManager beanManager)</code>
 * </pre>
 */
public class MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean
        implements
            InjectableBean,
            Supplier {

    private final Set types;

    /**
     * Wraps a single BeanManagerProvider, so each get on this supplier returns the same provider
     * object.
     */
    private final Supplier beanManagerProviderSupplier;

    /**
     * Yields the declaring factory's bean, which is cast both to InjectableReferenceProvider in
     * create and to InjectableBean in getDeclaringBean. An object of another type would fail there
     * with ClassCastException.
     */
    private final Supplier declaringProviderSupplier;
    private volatile MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy proxy;

    public MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.beanManagerProviderSupplier = new FixedValueSupplier(new BeanManagerProvider());
            Set types = new HashSet();
            types.add(Class.forName("java.lang.Object", true, classLoader));
            types.add(Class.forName("io.smallrye.metrics.interceptors.MetricName", true, classLoader));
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
     * Produce a new instance of "MetricName" by calling the producer method on the declaring
     * "MetricNameFactory". Use {@link #get(CreationalContext)} to obtain an instance that can be
     * safely injected to a client.
     * 
     * @see io.smallrye.metrics.interceptors.MetricNameFactory
     * @see #proxy()
     */
    public MetricName create(CreationalContext creationalContext) {
        // The factory bean's get returns its client proxy, as MetricNameFactory_Bean.get shows.
        // arc_contextualInstance unwraps that proxy, so metricName runs on the real
        // application-scoped instance rather than through the proxy.
        Object targetInstance = ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get())
                .get(new CreationalContextImpl(this)))
                .arc_contextualInstance();

        // The BeanManager is obtained with a child of the caller's creational context, so anything
        // created for it is recorded under the product's context.
        MetricName instance = ((io.smallrye.metrics.interceptors.MetricNameFactory) targetInstance)
                .metricName(
                        (BeanManager) ((InjectableReferenceProvider) beanManagerProviderSupplier.get())
                                .get(CreationalContextImpl.child((InjectableReferenceProvider) beanManagerProviderSupplier.get(),
                                        creationalContext)));

        // A normal-scoped bean must have a real instance behind its proxy, so a null from the
        // producer fails creation with IllegalProductException instead of being returned.
        if (null == instance) {
            throw new IllegalProductException(
                    "Normal scoped producer method may not return null: io.smallrye.metrics.interceptors.MetricNameFactory.metricName()");
        }
        return instance;
    }

    @Override
    public MetricName get(CreationalContext creationalContext) {
        // As with the factory bean, the context is ignored and the shared proxy is returned
        // instead of calling create.
        return proxy();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public String getIdentifier() {
        return "5d7a0ca98f2c6c82ee679397e0f5068453bbe3d4";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // Each call goes back to the supplier rather than caching the factory bean in this object.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Object get() {
        // Supplies this bean itself
        return this;
    }

    private MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy proxy() {
        MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy proxy = this.proxy;
        // Same unlocked lazy pattern as the factory bean: concurrent first calls may each build a
        // proxy, and the last write wins.
        if (proxy == null) {
            proxy = new MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
