/*
 * Registers with the Arc container an application-scoped SmallRyeHealthReporter bean and performs
 * its field injection. The constructor prepares one reference provider per injected field:
 * Instance<HealthCheck> lookups under @Any, @Health, @Liveness and @Readiness, the BeanManager,
 * and two String values fed by suppliers passed in. get(ctx) only returns a client proxy cached in
 * this bean. create builds the real reporter with its no-argument constructor and fills seven
 * fields in a fixed order, each through its own provider and a child of the given context.
 */
package io.smallrye.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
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

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Health_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Liveness_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_Shared_AnnotationLiteral;

public class SmallRyeHealthReporter_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Suppliers 1 to 7 match create's blocks in order: allHealthChecks, beanManager,
     * emptyChecksOutcome, healthChecks, livenessChecks, readinessChecks and
     * uncheckedExceptionDataStyle. Each returns one provider fixed in the constructor.
     */
    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier2;

    private final Supplier injectProviderSupplier3;

    private final Supplier injectProviderSupplier4;

    private final Supplier injectProviderSupplier5;

    private final Supplier injectProviderSupplier6;

    private final Supplier injectProviderSupplier7;

    private final Set types;

    /**
     * Client proxy returned by get, created on first use and then reused. volatile makes the
     * stored reference visible to other threads.
     */
    private volatile SmallRyeHealthReporter_ClientProxy proxy;

    /**
     * The two suppliers feed the String fields emptyChecksOutcome and uncheckedExceptionDataStyle.
     * Here they are only stored inside CurrentInjectionPointProvider instances.
     */
    public SmallRyeHealthReporter_Bean(
            Supplier emptyChecksOutcomeSupplier,
            Supplier uncheckedExceptionDataStyleSupplier) {
        try {
            // The type Instance<HealthCheck> is built once and shared by the four Instance
            // providers below. Those providers differ only in qualifiers, field annotations and
            // target field.
            Type healthCheckInstance = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "org.eclipse.microprofile.health.HealthCheck",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            {
                // The lookup qualifier is @Any alone, so allHealthChecks is not limited by
                // qualifier. The separate ipAnnotations set records the field's own annotations,
                // @Any and @Inject.
                Set qualifiers = new HashSet<Annotation>();
                qualifiers.add(Any.Literal.INSTANCE);
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(new Any_Shared_AnnotationLiteral());
                ipAnnotations.add(InjectLiteral.INSTANCE);
                // The field is located by name, so renaming a field in SmallRyeHealthReporter
                // means changing this string and the matching error text in create.
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "allHealthChecks");
                InstanceProvider provider = new InstanceProvider<>(
                        healthCheckInstance,
                        qualifiers,
                        this,
                        ipAnnotations,
                        member,
                        -1);
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            {
                // The BeanManager provider takes no injection point data and is built without
                // arguments.
                BeanManagerProvider provider = new BeanManagerProvider<>();
                this.injectProviderSupplier2 = new FixedValueSupplier<>(provider);
            }
            {
                // requiredQualifiers holds only the ConfigProperty literal. The annotations set
                // below repeats that literal and adds @Inject.
                Set requiredQualifiers = new HashSet<Annotation>();
                {
                    // The literal is built from "UP" and "io.smallrye.health.emptyChecksOutcome";
                    // the same pair appears again in the annotations set.
                    ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                            "UP", "io.smallrye.health.emptyChecksOutcome");
                    requiredQualifiers.add(result);
                }
                Set annotations = new HashSet<Annotation>();
                {
                    InjectLiteral annotationInstance = InjectLiteral.INSTANCE;
                    annotations.add(annotationInstance);
                }
                {
                    ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                            "UP", "io.smallrye.health.emptyChecksOutcome");
                    annotations.add(result);
                }
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "emptyChecksOutcome");
                Class<?> requiredType = Class.forName(
                        "java.lang.String",
                        true,
                        Thread.currentThread().getContextClassLoader());
                // Binds emptyChecksOutcomeSupplier to this injection point with String as the
                // required type. create later reads the value through this provider.
                CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider<>(
                        this,
                        emptyChecksOutcomeSupplier,
                        requiredType,
                        requiredQualifiers,
                        annotations,
                        member,
                        -1);
                this.injectProviderSupplier3 = new FixedValueSupplier<>(provider);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                // The @Health qualifier limits healthChecks to health checks carrying that
                // qualifier, unlike the @Any lookup for allHealthChecks.
                qualifiers.add(new Health_Shared_AnnotationLiteral());
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(InjectLiteral.INSTANCE);
                ipAnnotations.add(new Health_Shared_AnnotationLiteral());
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "healthChecks");
                InstanceProvider provider = new InstanceProvider<>(
                        healthCheckInstance,
                        qualifiers,
                        this,
                        ipAnnotations,
                        member,
                        -1);
                this.injectProviderSupplier4 = new FixedValueSupplier<>(provider);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                // The livenessChecks lookup uses the @Liveness qualifier, paired with @Inject in
                // the field annotations.
                qualifiers.add(new Liveness_Shared_AnnotationLiteral());
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(InjectLiteral.INSTANCE);
                ipAnnotations.add(new Liveness_Shared_AnnotationLiteral());
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "livenessChecks");
                InstanceProvider provider = new InstanceProvider<>(
                        healthCheckInstance,
                        qualifiers,
                        this,
                        ipAnnotations,
                        member,
                        -1);
                this.injectProviderSupplier5 = new FixedValueSupplier<>(provider);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                // The readinessChecks lookup uses the @Readiness qualifier, built the same way as
                // the liveness provider.
                qualifiers.add(new Readiness_Shared_AnnotationLiteral());
                Set ipAnnotations = new HashSet<Annotation>();
                ipAnnotations.add(InjectLiteral.INSTANCE);
                ipAnnotations.add(new Readiness_Shared_AnnotationLiteral());
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "readinessChecks");
                InstanceProvider provider = new InstanceProvider<>(
                        healthCheckInstance,
                        qualifiers,
                        this,
                        ipAnnotations,
                        member,
                        -1);
                this.injectProviderSupplier6 = new FixedValueSupplier<>(provider);
            }
            {
                Set requiredQualifiers = new HashSet<Annotation>();
                {
                    // The literal is built from "rootCause" and
                    // "io.smallrye.health.uncheckedExceptionDataStyle" and appears in both
                    // qualifier and annotation sets.
                    ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                            "rootCause", "io.smallrye.health.uncheckedExceptionDataStyle");
                    requiredQualifiers.add(result);
                }
                Set annotations = new HashSet<Annotation>();
                {
                    InjectLiteral annotationInstance = InjectLiteral.INSTANCE;
                    annotations.add(annotationInstance);
                }
                {
                    ConfigProperty_Shared_AnnotationLiteral result = new ConfigProperty_Shared_AnnotationLiteral(
                            "rootCause", "io.smallrye.health.uncheckedExceptionDataStyle");
                    annotations.add(result);
                }
                Member member = Reflections.findField(
                        SmallRyeHealthReporter.class,
                        "uncheckedExceptionDataStyle");
                Class<?> requiredType = Class.forName(
                        "java.lang.String",
                        true,
                        Thread.currentThread().getContextClassLoader());
                // Binds uncheckedExceptionDataStyleSupplier to the uncheckedExceptionDataStyle
                // field with String as the required type.
                CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider<>(
                        this,
                        uncheckedExceptionDataStyleSupplier,
                        requiredType,
                        requiredQualifiers,
                        annotations,
                        member,
                        -1);
                this.injectProviderSupplier7 = new FixedValueSupplier<>(provider);
            }
            {
                // Only SmallRyeHealthReporter and Object are exposed as bean types, so an
                // injection point must request one of them to resolve here.
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.health.SmallRyeHealthReporter",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Any failure above, such as ClassNotFoundException or a field not found, aborts
            // construction and is rethrown unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "33f68fc5dcbad20b8b7391bf05d322785d0983fe";
    }

    @Override
    public Class getScope() {
        // ApplicationScoped is a normal scope in CDI, which is why get returns a client proxy
        // rather than the instance itself.
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return SmallRyeHealthReporter.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private SmallRyeHealthReporter_ClientProxy proxy() {
        // The volatile field is read once into a local so the null check and the return see the
        // same reference.
        SmallRyeHealthReporter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new SmallRyeHealthReporter_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public SmallRyeHealthReporter get(CreationalContext ctx) {
        // ctx is not used. The proxy is built around this bean and stands in for the contextual
        // instance.
        return proxy();
    }

    @Override
    public SmallRyeHealthReporter create(CreationalContext ctx) {
        // The reporter is created with no constructor injection. Every dependency arrives through
        // the field assignments below, so none is set while its constructor runs.
        SmallRyeHealthReporter instance = new SmallRyeHealthReporter();
        {
            try {
                // Each block takes the fixed provider, makes a child of ctx owned by it, asks it
                // for the value and assigns the field directly. Direct assignment requires the
                // field to be accessible from this package.
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                instance.allHealthChecks =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                                .get(
                                        creationalContext);
            } catch (RuntimeException e) {
                // Only RuntimeException is wrapped, with the field's full declaration in the
                // message; an Error passes through untouched. A failure stops create before later
                // fields are set, and the partly filled instance is never returned.
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.allHealthChecks",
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
                // The BeanManager is injected second; the blocks run in alphabetical order of
                // field name.
                instance.beanManager =
                        (BeanManager) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1)
                                .get(
                                        creationalContext1);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.spi.BeanManager io.smallrye.health.SmallRyeHealthReporter.beanManager",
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
                // The value comes from emptyChecksOutcomeSupplier through its
                // CurrentInjectionPointProvider. The cast fails if that provider yields something
                // other than a String.
                instance.emptyChecksOutcome =
                        (String) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance2)
                                .get(
                                        creationalContext2);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting java.lang.String io.smallrye.health.SmallRyeHealthReporter.emptyChecksOutcome",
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
                // The healthChecks field receives the @Health-qualified Instance, a lookup
                // distinct from allHealthChecks.
                instance.healthChecks =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance3)
                                .get(
                                        creationalContext3);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.healthChecks",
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
                // The livenessChecks field receives the @Liveness-qualified Instance.
                instance.livenessChecks =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance4)
                                .get(
                                        creationalContext4);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.livenessChecks",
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
                // The readinessChecks field receives the @Readiness-qualified Instance.
                instance.readinessChecks =
                        (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance5)
                                .get(
                                        creationalContext5);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.readinessChecks",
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
                // The value comes from uncheckedExceptionDataStyleSupplier. The String cast fails
                // on any other type.
                instance.uncheckedExceptionDataStyle =
                        (String) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance6)
                                .get(
                                        creationalContext6);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting java.lang.String io.smallrye.health.SmallRyeHealthReporter.uncheckedExceptionDataStyle",
                        e);
            }
        }
        // All seven fields are set by this point, and this method runs no further initialization
        // before returning.
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the caught Throwable is rethrown unchanged. The
        // RuntimeException return type only lets the constructor write throw rethrow$(...).
        throw (T) thrown;
    }

}
