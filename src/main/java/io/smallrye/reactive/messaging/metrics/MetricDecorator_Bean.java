/*
 * Registers an application-scoped MetricDecorator bean with the Quarkus ArC container and builds
 * its instances. The constructor describes one injection point, the single Instance parameter of
 * setMetricRegistry, and records the bean types. create() builds the decorator with its
 * no-argument constructor, then fetches an Instance of MetricRegistry from the provider. It passes
 * that to setMetricRegistry by reflection, so the registry is injected through that initializer
 * method rather than the constructor. get(ctx) returns a lazily built client proxy, like the other
 * bean classes here.
 */
package io.smallrye.reactive.messaging.metrics;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

public class MetricDecorator_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier injectProviderSupplier1;

    private final Set types;

    private volatile MetricDecorator_ClientProxy proxy;

    public MetricDecorator_Bean() {
        try {
            // Default qualifiers and an empty annotation set: the registry is looked up without
            // @Any.
            Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type resolvedParameter = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "org.eclipse.microprofile.metrics.MetricRegistry",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            Set ipAnnotations = new HashSet<Annotation>();
            // The lookup needs the method name and its single Instance parameter type to match the
            // declared method exactly.
            Member member = Reflections.findMethod(
                    MetricDecorator.class,
                    "setMetricRegistry",
                    Instance.class);
            // Position 0 refers to the first parameter of setMetricRegistry, not to a constructor.
            InstanceProvider provider = new InstanceProvider<>(
                    resolvedParameter,
                    qualifiers,
                    this,
                    ipAnnotations,
                    member,
                    0);
            this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            {
                // PublisherDecorator among the types is what an Instance of PublisherDecorator
                // lookup matches against, such as the field filled in the channel factory bean.
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.metrics.MetricDecorator",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.PublisherDecorator",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Rethrows any lookup failure, for instance a missing class, unchecked and unchanged.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "41ca58909f05f7cb762f9991ab1eecf13e1ad06b";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return MetricDecorator.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Same lazy pattern as elsewhere: one volatile read into a local; a race may build two proxies
     * around the same bean.
     */
    private MetricDecorator_ClientProxy proxy() {
        MetricDecorator_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MetricDecorator_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public MetricDecorator get(CreationalContext ctx) {
        return proxy();
    }

    @Override
    public MetricDecorator create(CreationalContext ctx) {
        // The instance must exist before the initializer call, since setMetricRegistry runs on it.
        MetricDecorator instance = new MetricDecorator();
        {
            // Initializer method
            Object injectableReferenceProviderInstance = injectProviderSupplier1
                    .get();
            // The child context ties whatever the registry lookup creates to this bean's
            // creational context.
            CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                            ctx);
            Object registryInstance = ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                    .get(
                            creationalContext);
            // The Class array must match the method signature found in the constructor, or the
            // reflective call cannot find the method.
            Reflections.invokeMethod(MetricDecorator.class, "setMetricRegistry", new Class[] { Instance.class },
                    instance, new Object[] { registryInstance });
        }
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
