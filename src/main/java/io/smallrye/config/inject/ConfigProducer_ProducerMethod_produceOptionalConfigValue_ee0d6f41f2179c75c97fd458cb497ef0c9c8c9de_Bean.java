/*
 * Describes a dependent-scoped bean that produces Optional values through
 * ConfigProducer.produceOptionalConfigValue. The bean's types are Optional<T> and Object, and its
 * qualifiers are a ConfigProperty literal plus Any. The constructor builds the type and qualifier
 * sets once. create resolves the declaring ConfigProducer through its client proxy, fetches an
 * injection point from a fixed InjectionPointProvider under a child creational context, and hands
 * that to the producer method. get delegates to create and records the result in the parent
 * context only when ctx reports dependent instances.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Supplies the declaring bean. It is called again on each create and getDeclaringBean rather
     * than being resolved once.
     */
    private final Supplier declaringProviderSupplier;

    /**
     * Always returns the same InjectionPointProvider built in the constructor, so every create
     * uses that one provider.
     */
    private final Supplier injectProviderSupplier1;

    private final Set types;

    /**
     * Read-only qualifier set returned by getQualifiers. Like types, it is built once and shared
     * by all callers.
     */
    private final Set qualifiers;

    public ConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                InjectionPointProvider provider = new InjectionPointProvider();
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            {
                Set types = new HashSet<Type>();
                // Registers Optional parameterized by a type variable named T, bounded by Object,
                // rather than by a concrete element type.
                types.add(new ParameterizedTypeImpl(Class.forName(
                        "java.util.Optional",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { new TypeVariableImpl("T", new Type[] { (Class.forName(
                                "java.lang.Object",
                                true,
                                Thread.currentThread().getContextClassLoader())) }) }));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                {
                    // The qualifier literal is built from the fixed name string and an empty
                    // string as its second value. The string is passed through unchanged and not
                    // interpreted here.
                    ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                            "org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "");
                    qualifiers.add(result);
                }
                // Any is added next to the ConfigProperty literal, so the qualifier set holds
                // exactly these two entries.
                qualifiers.add(Any.Literal.INSTANCE);
                this.qualifiers = Collections.unmodifiableSet(qualifiers);
            }
        } catch (Throwable undeclared$) {
            // Class-loading failures above, such as ClassNotFoundException, escape through
            // rethrow$ unchanged and without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "063b45127b11d19c135288bd03ecc4e0b1d9694b";
    }

    @Override
    public Class getScope() {
        return Dependent.class;
    }

    @Override
    public Class getBeanClass() {
        return ConfigProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Optional get(CreationalContext ctx) {
        Optional instance = create(ctx);
        // An instance that acquired no dependents during create is returned untracked. Only when
        // ctx holds dependent instances is it attached to the parent context.
        if (!((CreationalContextImpl) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, ctx);
        return instance;
    }

    @Override
    public Optional create(CreationalContext ctx) {
        Object declaringProvider = declaringProviderSupplier.get();
        // Unwrapping the client proxy makes the producer method run on the real ConfigProducer
        // instance. A new CreationalContextImpl owned by this bean is used for that lookup.
        ConfigProducer declaringInstance = (ConfigProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProvider)
                .get(new CreationalContextImpl<>(this))).arc_contextualInstance();
        Object injectableReferenceProviderInstance = injectProviderSupplier1.get();
        // The child context links the injection point lookup to ctx, the context of the value
        // being produced.
        CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                .child(
                        (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                        ctx);
        InjectionPoint injectionPoint = (InjectionPoint) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                .get(creationalContext);
        // The producer's Optional is returned as is. Whether it is tracked is decided by get, not
        // here.
        return declaringInstance.produceOptionalConfigValue(injectionPoint);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
