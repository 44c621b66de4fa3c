/*
 * Registers ConfiguredChannelFactory as an application-scoped bean that can also be looked up as
 * ChannelRegistar. Its constructor takes five injected arguments: Instance handles for incoming
 * connector factories, outgoing connector factories, Config and ChannelRegistry, plus the
 * BeanManager. After construction, one field, publisherDecoratorInstance, is filled by reflection.
 * This class's constructor prepares six provider suppliers, one per injection point, numbered in
 * the order create uses them: create resolves suppliers 1 to 5 into constructor arguments, builds
 * the object, then writes supplier 6 into the field. get(ctx) returns one lazily made client proxy
 * instead of constructing anything.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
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
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Any_Shared_AnnotationLiteral;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;
import javax.enterprise.inject.spi.BeanManager;

public class ConfiguredChannelFactory_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier2;

    /**
     * Constructor parameter 2: Instance<Config> with default qualifiers.
     */
    private final Supplier injectProviderSupplier3;

    private final Supplier injectProviderSupplier4;

    /**
     * Constructor parameter 4: the BeanManager, served by a BeanManagerProvider instead of an
     * InstanceProvider.
     */
    private final Supplier injectProviderSupplier5;

    /**
     * The publisherDecoratorInstance field, written after the constructor runs.
     */
    private final Supplier injectProviderSupplier6;

    private final Set types;

    /**
     * Volatile so a proxy cached by one thread is visible to the others that call proxy().
     */
    private volatile ConfiguredChannelFactory_ClientProxy proxy;

    public ConfiguredChannelFactory_Bean() {
        try {
            // Looked up once and shared by the first four providers, which tell their parameters
            // apart only by the position argument; the class list must match
            // ConfiguredChannelFactory's constructor signature in order.
            Member constructor = Reflections.findConstructor(
                    ConfiguredChannelFactory.class,
                    Instance.class,
                    Instance.class,
                    Instance.class,
                    Instance.class,
                    BeanManager.class);
            // The injected field's member, used only by the sixth provider.
            Member field = Reflections.findField(
                    ConfiguredChannelFactory.class,
                    "publisherDecoratorInstance");
            {
                // @Any as required qualifier lets the Instance match connector factory beans
                // whatever other qualifiers they carry.
                Set qualifiers = new HashSet<Annotation>();
                qualifiers.add(Any.Literal.INSTANCE);
                Set ipAnnotations = new HashSet<Annotation>();
                // The injection point's own annotations record the same @Any, in its shared
                // literal form, separate from the qualifier set above.
                ipAnnotations.add(new Any_Shared_AnnotationLiteral());
                Type resolvedType = new ParameterizedTypeImpl(Class.forName(
                        "javax.enterprise.inject.Instance",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                                "org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory",
                                true,
                                Thread.currentThread().getContextClassLoader())) });
                InstanceProvider provider = new InstanceProvider<>(
                        resolvedType,
                        qualifiers,
                        this,
                        ipAnnotations,
                        constructor,
                        0);
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                qualifiers.add(Any.Literal.INSTANCE);
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(new Any_Shared_AnnotationLiteral());
                Type resolvedType = new ParameterizedTypeImpl(Class.forName(
                        "javax.enterprise.inject.Instance",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                                "org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory",
                                true,
                                Thread.currentThread().getContextClassLoader())) });
                InstanceProvider provider = new InstanceProvider<>(
                        resolvedType,
                        qualifiers,
                        this,
                        ipAnnotations,
                        constructor,
                        1);
                this.injectProviderSupplier2 = new FixedValueSupplier<>(provider);
            }
            {
                // Config carries no @Any, so the default qualifiers apply and the parameter has no
                // annotations of its own.
                Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
                Set ipAnnotations = new HashSet<Annotation>();
                Type resolvedType = new ParameterizedTypeImpl(Class.forName(
                        "javax.enterprise.inject.Instance",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                                "org.eclipse.microprofile.config.Config",
                                true,
                                Thread.currentThread().getContextClassLoader())) });
                InstanceProvider provider = new InstanceProvider<>(
                        resolvedType,
                        qualifiers,
                        this,
                        ipAnnotations,
                        constructor,
                        2);
                this.injectProviderSupplier3 = new FixedValueSupplier<>(provider);
            }
            {
                // ChannelRegistry is looked up with @Any like the connector factories, so every
                // registry bean can match.
                Set qualifiers = new HashSet<Annotation>();
                qualifiers.add(Any.Literal.INSTANCE);
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(new Any_Shared_AnnotationLiteral());
                Type resolvedType = new ParameterizedTypeImpl(Class.forName(
                        "javax.enterprise.inject.Instance",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                                "io.smallrye.reactive.messaging.ChannelRegistry",
                                true,
                                Thread.currentThread().getContextClassLoader())) });
                InstanceProvider provider = new InstanceProvider<>(
                        resolvedType,
                        qualifiers,
                        this,
                        ipAnnotations,
                        constructor,
                        3);
                this.injectProviderSupplier4 = new FixedValueSupplier<>(provider);
            }
            {
                // Receives no type, qualifiers, member or position; create only calls get on it
                // like the others.
                BeanManagerProvider provider = new BeanManagerProvider<>();
                this.injectProviderSupplier5 = new FixedValueSupplier<>(provider);
            }
            {
                Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
                Set ipAnnotations = new HashSet<Annotation>();
                // The field is an @Inject injection point, so InjectLiteral is recorded, while its
                // qualifiers stay the defaults.
                ipAnnotations.add(InjectLiteral.INSTANCE);
                Type resolvedType = new ParameterizedTypeImpl(Class.forName(
                        "javax.enterprise.inject.Instance",
                        true,
                        Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                                "io.smallrye.reactive.messaging.PublisherDecorator",
                                true,
                                Thread.currentThread().getContextClassLoader())) });
                InstanceProvider provider = new InstanceProvider<>(
                        resolvedType,
                        qualifiers,
                        this,
                        ipAnnotations,
                        field,
                        -1);
                this.injectProviderSupplier6 = new FixedValueSupplier<>(provider);
            }
            {
                // Listing ChannelRegistar here lets an injection point of that type be satisfied
                // by this bean.
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.ChannelRegistar",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught throwable unchanged, without declaring it.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "46755e4d44a5b0843cd33f11fa154d3a612768c5";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return ConfiguredChannelFactory.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private ConfiguredChannelFactory_ClientProxy proxy() {
        // Reads the volatile field once, so the check and the return use one value; the first call
        // creates the proxy, later calls reuse it.
        ConfiguredChannelFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ConfiguredChannelFactory_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public ConfiguredChannelFactory get(CreationalContext ctx) {
        // Callers get the shared proxy; a ConfiguredChannelFactory is constructed only in create.
        return proxy();
    }

    @Override
    public ConfiguredChannelFactory create(CreationalContext ctx) {
        // Each of the five blocks below follows one pattern: get the provider from its supplier,
        // make a child of ctx for it, resolve the value, cast it to the parameter's type.
        Instance incomingConnectorFactories;
        {
            Object injectableReferenceProviderInstance1 = injectProviderSupplier1
                    .get();
            // The child context is per injection point, so dependents created while resolving are
            // tracked under the bean being built.
            CreationalContextImpl<Object> creationalContext1 = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1,
                            ctx);
            // Supplier 1 was built with position 0 of the constructor, and this value is passed
            // first to it below.
            incomingConnectorFactories = (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1)
                    .get(
                            creationalContext1);
        }
        Instance outgoingConnectorFactories;
        {
            Object injectableReferenceProviderInstance2 = injectProviderSupplier2
                    .get();
            CreationalContextImpl<Object> creationalContext2 = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance2,
                            ctx);
            outgoingConnectorFactories = (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance2)
                    .get(
                            creationalContext2);
        }
        Instance config;
        {
            Object injectableReferenceProviderInstance3 = injectProviderSupplier3
                    .get();
            CreationalContextImpl<Object> creationalContext3 = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance3,
                            ctx);
            config = (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance3)
                    .get(
                            creationalContext3);
        }
        Instance registry;
        {
            Object injectableReferenceProviderInstance4 = injectProviderSupplier4
                    .get();
            CreationalContextImpl<Object> creationalContext4 = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance4,
                            ctx);
            registry = (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance4)
                    .get(
                            creationalContext4);
        }
        BeanManager beanManager;
        {
            Object injectableReferenceProviderInstance5 = injectProviderSupplier5
                    .get();
            CreationalContextImpl<Object> creationalContext5 = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance5,
                            ctx);
            // Cast to BeanManager, not Instance: this is the one argument that is not an Instance
            // handle.
            beanManager = (BeanManager) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance5)
                    .get(
                            creationalContext5);
        }
        // Argument order must match the positions given to the providers: for example config, from
        // supplier 3 built with position 2, is the third argument.
        ConfiguredChannelFactory instance = new ConfiguredChannelFactory(incomingConnectorFactories, outgoingConnectorFactories, config,
                registry, beanManager);
        {
            // The field is written only after the constructor returns, so code inside
            // ConfiguredChannelFactory's constructor cannot rely on publisherDecoratorInstance
            // yet.
            try {
                Object injectableReferenceProviderInstance6 = injectProviderSupplier6
                        .get();
                CreationalContextImpl<Object> creationalContext6 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance6,
                                ctx);
                Object value = ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance6)
                        .get(
                                creationalContext6);
                // The field is found by name; renaming it in ConfiguredChannelFactory needs the
                // string here changed too.
                Reflections.writeField(ConfiguredChannelFactory.class, "publisherDecoratorInstance", instance, value);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<io.smallrye.reactive.messaging.PublisherDecorator> io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory.publisherDecoratorInstance",
                        e);
            }
        }
        // Returned with the field written; get(ctx) callers reach this object only through the
        // proxy.
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged, and the
        // RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

}
