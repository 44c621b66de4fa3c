/*
 * Defines the application-scoped bean that builds, hands out and tears down MediatorManager. The
 * constructor prepares eight provider suppliers, one per injected field: three come from the
 * caller, and the rest wrap a BeanManager provider, two Instance providers and two config-backed
 * int providers. create instantiates MediatorManager and fills its fields in a fixed order, each
 * through a child creational context, while get(ctx) returns a lazily built client proxy instead.
 * destroy runs shutdown on the instance before releasing its creational context.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.generatorDeprecated_Shared_AnnotationLiteral;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.MediatorFactory;
import io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry;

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

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class MediatorManager_Bean
        implements InjectableBean,
        Supplier {

    /**
     * The numbered suppliers map to fields in create: 1 beanManager, 2 channelRegistry, 3
     * decorators, 4 defaultBufferSize, 5 defaultBufferSizeLegacy, 6 mediatorFactory, 7
     * streamRegistars, 8 workerPoolRegistry.
     */
    private final Supplier injectProviderSupplier6;

    private final Supplier injectProviderSupplier5;

    private final Supplier injectProviderSupplier8;

    private final Supplier injectProviderSupplier7;

    private final Supplier injectProviderSupplier2;

    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier4;

    private final Supplier injectProviderSupplier3;

    /**
     * Bean types Object and MediatorManager, set once in the constructor and unmodifiable
     * afterwards.
     */
    private final Set types;

    /**
     * Cached client proxy; volatile so that a proxy written by one thread is seen fully built by
     * others.
     */
    private volatile MediatorManager_ClientProxy proxy;

    /**
     * The bean acts as its own Supplier, returning this on every call.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Application scope means one contextual instance per application context, reached by callers
     * through the proxy from get(ctx).
     */
    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * Calls shutdown while the injected dependencies are still alive, then releases ctx, which
     * frees what was created under it, including the child contexts made in create.
     */
    public void destroy(
            MediatorManager instance,
            CreationalContext ctx) {
        instance.shutdown();
        ctx.release();
    }

    @Override
    public Class getBeanClass() {
        return MediatorManager.class;
    }

    /**
     * Suppliers 2, 6 and 8 are stored as given; the two buffer-size suppliers are not kept
     * themselves but wrapped in CurrentInjectionPointProvider objects. Any throwable, such as
     * ClassNotFoundException from Class.forName or a failed field lookup, is passed on unchanged
     * through rethrow$.
     */
    public MediatorManager_Bean(
            Supplier injectProviderSupplier2,
            Supplier defaultBufferSizeSupplier,
            Supplier defaultBufferSizeLegacySupplier,
            Supplier injectProviderSupplier6,
            Supplier injectProviderSupplier8) {
        try {
            {
                // Supplier 1 yields the same BeanManagerProvider each time, built once here.
                BeanManagerProvider provider = new BeanManagerProvider<>();
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            this.injectProviderSupplier2 = injectProviderSupplier2;
            // The decorators field uses the default qualifiers, and its type
            // Instance<PublisherDecorator> is built by loading both classes through the thread
            // context class loader.
            Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type decoratorsType = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "io.smallrye.reactive.messaging.PublisherDecorator",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            Set ipAnnotations = new HashSet<Annotation>();
            ipAnnotations.add(InjectLiteral.INSTANCE);
            // The InstanceProvider receives this bean, the annotation set and the reflected
            // decorators field as the details of its injection point.
            Member member = Reflections.findField(
                    MediatorManager.class,
                    "decorators");
            InstanceProvider provider = new InstanceProvider<>(
                    decoratorsType,
                    qualifiers,
                    this,
                    ipAnnotations,
                    member,
                    -1);
            this.injectProviderSupplier3 = new FixedValueSupplier<>(provider);
            // requiredQualifiers holds only the ConfigProperty literal used to match the value,
            // while annotations holds every annotation of the field: Inject plus that same
            // literal, with key mp.messaging.emitter.default-buffer-size and the string 128.
            Set requiredQualifiers = new HashSet<Annotation>();
            {
                ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                        "128", "mp.messaging.emitter.default-buffer-size");
                requiredQualifiers.add(result);
            }
            Set annotations = new HashSet<Annotation>();
            {
                InjectLiteral annotationInstance = InjectLiteral.INSTANCE;
                annotations.add(annotationInstance);
            }
            {
                ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                        "128", "mp.messaging.emitter.default-buffer-size");
                annotations.add(result);
            }
            Member member3 = Reflections.findField(
                    MediatorManager.class,
                    "defaultBufferSize");
            Class<?> requiredType = int.class;
            // Pairs the caller's defaultBufferSizeSupplier with this field's type int, its
            // qualifiers, annotations and member; supplier 4 then returns this one wrapper on
            // every call.
            CurrentInjectionPointProvider provider1 = new CurrentInjectionPointProvider<>(
                    this,
                    defaultBufferSizeSupplier,
                    requiredType,
                    requiredQualifiers,
                    annotations,
                    member3,
                    -1);
            this.injectProviderSupplier4 = new FixedValueSupplier<>(provider1);
            // The legacy field repeats the same pattern under key
            // smallrye.messaging.emitter.default-buffer-size, and its annotation set also carries
            // the generatorDeprecated_Shared_AnnotationLiteral.
            Set requiredQualifiers1 = new HashSet<Annotation>();
            {
                ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                        "128", "smallrye.messaging.emitter.default-buffer-size");
                requiredQualifiers1.add(result);
            }
            Set annotations2 = new HashSet<Annotation>();
            {
                generatorDeprecated_Shared_AnnotationLiteral result = new generatorDeprecated_Shared_AnnotationLiteral(
                        false, "");
                annotations2.add(result);
            }
            {
                InjectLiteral annotationInstance = InjectLiteral.INSTANCE;
                annotations2.add(annotationInstance);
            }
            {
                ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                        "128", "smallrye.messaging.emitter.default-buffer-size");
                annotations2.add(result);
            }
            Member member2 = Reflections.findField(
                    MediatorManager.class,
                    "defaultBufferSizeLegacy");
            Class<?> requiredType2 = int.class;
            CurrentInjectionPointProvider provider2 = new CurrentInjectionPointProvider<>(
                    this,
                    defaultBufferSizeLegacySupplier,
                    requiredType2,
                    requiredQualifiers1,
                    annotations2,
                    member2,
                    -1);
            this.injectProviderSupplier5 = new FixedValueSupplier<>(provider2);
            this.injectProviderSupplier6 = injectProviderSupplier6;
            // streamRegistars is qualified with Any instead of the default qualifiers, its type is
            // Instance<ChannelRegistar>, and its annotation set lists Any and Inject.
            Set qualifiers1 = new HashSet<Annotation>();
            qualifiers1.add(Any.Literal.INSTANCE);
            Type streamRegistarsType = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "io.smallrye.reactive.messaging.ChannelRegistar",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            Set ipAnnotations1 = new HashSet<Annotation>();
            ipAnnotations1.add(new Any_Shared_AnnotationLiteral());
            ipAnnotations1.add(InjectLiteral.INSTANCE);
            Member member1 = Reflections.findField(
                    MediatorManager.class,
                    "streamRegistars");
            InstanceProvider provider3 = new InstanceProvider<>(
                    streamRegistarsType,
                    qualifiers1,
                    this,
                    ipAnnotations1,
                    member1,
                    -1);
            this.injectProviderSupplier7 = new FixedValueSupplier<>(provider3);
            this.injectProviderSupplier8 = injectProviderSupplier8;
            {
                // Class.forName runs with initialization on, so loading MediatorManager here also
                // runs its static initializers.
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.extension.MediatorManager",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Set getTypes() {
        return types;
    }

    private MediatorManager_ClientProxy proxy() {
        // Reads the volatile field once so the null check and the return use the same value;
        // concurrent first calls may each build a proxy, and the one written last stays cached.
        MediatorManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public String getIdentifier() {
        // Returns a fixed literal string on every call; it is not computed from the class.
        return "3abace86d335bb8eea8c05697f522a66419111dc";
    }

    /**
     * Returns the shared client proxy and never calls create, so ctx is unused here; the proxy is
     * built around this bean on the first call.
     */
    @Override
    public MediatorManager get(CreationalContext ctx) {
        return proxy();
    }

    @Override
    public void destroy(Object instance,
            CreationalContext ctx) {
        // Casts to MediatorManager before delegating, so an object of another type raises
        // ClassCastException before shutdown can run.
        this.destroy((MediatorManager) instance,
                ctx);
    }

    /**
     * Fields are filled in the order of suppliers 1 to 8; a failure stops at that field, later
     * fields stay unset, and the instance is never returned.
     */
    @Override
    public MediatorManager create(CreationalContext ctx) {

        MediatorManager instance = new MediatorManager();
        {
            try {
                // Each step takes the provider, makes a child of ctx for it so that objects
                // created for the field stay tied to ctx, then asks the provider for the value.
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                instance.beanManager =
                        (BeanManager) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                                .get(
                                        creationalContext);
            } catch (RuntimeException e) {
                // Only RuntimeException is wrapped, with a message naming the field's type and
                // full name; Errors pass through unchanged.
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.spi.BeanManager io.smallrye.reactive.messaging.extension.MediatorManager.beanManager",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance1 = injectProviderSupplier2
                        .get();
                CreationalContextImpl<Object> creationalContext1 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1,
                                ctx);
                instance.channelRegistry =
                        (ChannelRegistry) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1)
                                .get(
                                        creationalContext1);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.ChannelRegistry io.smallrye.reactive.messaging.extension.MediatorManager.channelRegistry",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance2 = injectProviderSupplier3
                        .get();
                CreationalContextImpl<Object> creationalContext2 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance2,
                                ctx);
                instance.decorators =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance2)
                                .get(
                                        creationalContext2);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<io.smallrye.reactive.messaging.PublisherDecorator> io.smallrye.reactive.messaging.extension.MediatorManager.decorators",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance3 = injectProviderSupplier4
                        .get();
                CreationalContextImpl<Object> creationalContext3 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance3,
                                ctx);
                // The (int) cast on an Object casts to Integer and then unboxes: a null value
                // gives NullPointerException and a non-Integer gives ClassCastException, and the
                // catch below wraps either one.
                instance.defaultBufferSize =
                        (int) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance3)
                                .get(
                                        creationalContext3);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting int io.smallrye.reactive.messaging.extension.MediatorManager.defaultBufferSize",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance4 = injectProviderSupplier5
                        .get();
                CreationalContextImpl<Object> creationalContext4 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance4,
                                ctx);
                // Same unboxing as for defaultBufferSize, with the value coming from the provider
                // bound to the legacy key.
                instance.defaultBufferSizeLegacy =
                        (int) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance4)
                                .get(
                                        creationalContext4);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting int io.smallrye.reactive.messaging.extension.MediatorManager.defaultBufferSizeLegacy",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance5 = injectProviderSupplier6
                        .get();
                CreationalContextImpl<Object> creationalContext5 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance5,
                                ctx);
                instance.mediatorFactory =
                        (MediatorFactory) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance5)
                                .get(
                                        creationalContext5);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.MediatorFactory io.smallrye.reactive.messaging.extension.MediatorManager.mediatorFactory",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance6 = injectProviderSupplier7
                        .get();
                CreationalContextImpl<Object> creationalContext6 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance6,
                                ctx);
                // Receives an Instance over ChannelRegistar beans of any qualifier, following the
                // Any qualifier set in the constructor.
                instance.streamRegistars =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance6)
                                .get(
                                        creationalContext6);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<io.smallrye.reactive.messaging.ChannelRegistar> io.smallrye.reactive.messaging.extension.MediatorManager.streamRegistars",
                        e);
            }
        }
        {
            try {
                Object injectableReferenceProviderInstance7 = injectProviderSupplier8
                        .get();
                CreationalContextImpl<Object> creationalContext7 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance7,
                                ctx);
                instance.workerPoolRegistry =
                        (WorkerPoolRegistry) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance7)
                                .get(
                                        creationalContext7);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry io.smallrye.reactive.messaging.extension.MediatorManager.workerPoolRegistry",
                        e);
            }
        }
        // Reached only after all eight fields have been set.
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape the constructor unchanged, and the
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }

}
