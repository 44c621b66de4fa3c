/*
 * Registers the MetricRegistry returned by MetricRegistries.getApplicationRegistry() as an
 * application-scoped bean with the RegistryType(APPLICATION), Default and Any qualifiers. The
 * declaring MetricRegistries bean is reached through the supplier passed to the constructor. That
 * supplier must yield an object usable both as an InjectableReferenceProvider in create and as an
 * InjectableBean in getDeclaringBean. Callers of get(CreationalContext) receive a lazily built
 * client proxy, while create is where the real registry is fetched.
 */
package io.smallrye.metrics;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;

import org.eclipse.microprofile.metrics.MetricRegistry;

public class MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_Bean implements InjectableBean, Supplier {

    private volatile MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy proxy;

    /**
     * Queried on each call to create and getDeclaringBean; the constructor only stores it and
     * never calls it.
     */
    private final Supplier declaringProviderSupplier;

    private final Set types;

    private final Set qualifiers;

    public MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_Bean(Supplier declaringProviderSupplier) {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("org.eclipse.microprofile.metrics.MetricRegistry", true, classLoader);
            types.add(cls);
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
        Set qualifiers = new HashSet<>();
        // The RegistryType qualifier carries MetricRegistry.Type.APPLICATION, which lets injection
        // points asking for the APPLICATION registry type match this bean.
        org.eclipse.microprofile.metrics.annotation.RegistryType_Shared_AnnotationLiteral literal = new org.eclipse.microprofile.metrics.annotation.RegistryType_Shared_AnnotationLiteral(MetricRegistry.Type.APPLICATION);
        qualifiers.add(literal);
        javax.enterprise.inject.Default.Literal literal1 = javax.enterprise.inject.Default.Literal.INSTANCE;
        qualifiers.add(literal1);
        javax.enterprise.inject.Any.Literal literal2 = javax.enterprise.inject.Any.Literal.INSTANCE;
        qualifiers.add(literal2);
        this.qualifiers = Collections.unmodifiableSet(qualifiers);
    }

    public MetricRegistry create(CreationalContext _ctx) {
        try {
            // A fresh creational context owned by this bean is handed to the declaring provider's
            // get.
            CreationalContextImpl _subCtx = new CreationalContextImpl<>(this);
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // The provider returns a client proxy, and arc_contextualInstance unwraps it to the
            // underlying MetricRegistries object, so getApplicationRegistry is called on the real
            // instance.
            MetricRegistries instanceMetricRegistries = (MetricRegistries) ((ClientProxy) declaringProvider.get(_subCtx)).arc_contextualInstance();
            MetricRegistry instance = instanceMetricRegistries.getApplicationRegistry();
            // A null result is rejected with IllegalProductException because the bean is normal
            // scoped, as its message states. The catch below rethrows that exception and any other
            // failure unchanged and unchecked.
            if (instance != null) {
                return instance;
            }
            throw new IllegalProductException("Normal scoped producer method may not return null: io.smallrye.metrics.MetricRegistries.getApplicationRegistry()");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Class getBeanClass() {
        return MetricRegistries.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "0d791bee718f7cb74b66ef826d40ab530d020963";
    }

    @Override
    public MetricRegistry get(CreationalContext _ctx) {
        // Returns the proxy, not a registry; the registry itself comes from create.
        return (MetricRegistry) proxy();
    }

    @Override
    public Object get() {
        return this;
    }

    private MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy proxy() {
        MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy proxy = this.proxy;
        // Lazily creates one proxy and caches it in the volatile field for later calls.
        if (proxy == null) {
            proxy = new MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public Set getQualifiers() {
        return this.qualifiers;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
