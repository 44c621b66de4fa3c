/*
 * Describes and builds the application-scoped ProtobufMonitorService for the container. The
 * constructor prepares one provider supplier per injected field plus the bean's type set. create
 * makes a new instance and fills its monitor, protoFiles and protobufService fields through those
 * suppliers, while get hands out one lazily made client proxy instead. The two
 * configuration-backed fields carry injection-point metadata (qualifiers, annotations, reflected
 * field) alongside their providers. Failures leave through sneakyThrow unwrapped, except injection
 * errors in create, which are first wrapped with a message naming the field.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ProtobufMonitorService_Bean
        implements InjectableBean<ProtobufMonitorService>,
        Supplier {

    /**
     * A FixedValueSupplier around the provider for the Boolean monitor field, so every get()
     * returns that same provider object.
     */
    private final Supplier monitorProviderSupplier;

    /**
     * Same arrangement as monitorProviderSupplier, for the Optional<String> protoFiles field.
     */
    private final Supplier protoFilesProviderSupplier;

    /**
     * Kept exactly as passed in, with no injection-point metadata added, unlike the two
     * configuration fields.
     */
    private final Supplier protobufServiceProviderSupplier;

    /**
     * Object and ProtobufMonitorService, wrapped unmodifiable so callers of getTypes cannot change
     * the set.
     */
    private final Set types;

    /**
     * Null until proxy() first runs; volatile so a proxy stored by one thread is seen by other
     * threads reading the field.
     */
    private volatile ProtobufMonitorService_ClientProxy proxy;

    /**
     * Returns the bean itself, so it can stand in wherever a supplier of this bean is expected.
     */
    public Object get() {
        return this;
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public ProtobufMonitorService_Bean(Supplier monitorSupplier, Supplier protoFilesSupplier, Supplier protobufServiceProviderSupplier) {
        try {
            // Classes are loaded through the thread's context class loader; a
            // ClassNotFoundException escapes through the catch below unchanged.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            {
                // Both the qualifier set and the annotation set hold a ConfigProperty literal
                // built from "false" and kogito.protobuf.watch; the annotation set also carries
                // @Inject.
                Set qualifiers = new HashSet();
                java.lang.annotation.Annotation qualifier = new ConfigProperty_Shared_AnnotationLiteral("false",
                        "kogito.protobuf.watch");
                qualifiers.add(qualifier);
                Set annotations = new HashSet();
                java.lang.annotation.Annotation injectAnn = InjectLiteral.INSTANCE;
                annotations.add(injectAnn);
                java.lang.annotation.Annotation configProperty = new ConfigProperty_Shared_AnnotationLiteral("false",
                        "kogito.protobuf.watch");
                annotations.add(configProperty);

                // The reflected field only describes the injection point; create assigns the value
                // directly, not through this Field.
                Field field = Reflections.findField(ProtobufMonitorService.class, "monitor");
                monitorProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
                        monitorSupplier,
                        Class.forName("java.lang.Boolean", true, cl),
                        qualifiers,
                        annotations,
                        field,
                        -1));
            }
            {
                Set qualifiers = new HashSet();
                // Same steps as the monitor block, for kogito.protobuf.folder, with the long
                // config-property string in the place where that block passes "false".
                java.lang.annotation.Annotation qualifier = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.protobuf.folder");
                qualifiers.add(qualifier);
                Set annotations = new HashSet();
                java.lang.annotation.Annotation injectAnn = InjectLiteral.INSTANCE;
                annotations.add(injectAnn);
                java.lang.annotation.Annotation configProperty = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.protobuf.folder");
                annotations.add(configProperty);

                Field field = Reflections.findField(ProtobufMonitorService.class, "protoFiles");
                // ParameterizedTypeImpl keeps the required type as Optional<String> rather than
                // the raw Optional.
                protoFilesProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
                        protoFilesSupplier,
                        new ParameterizedTypeImpl(Class.forName("java.util.Optional", true, cl), new Type[]{
                                Class.forName("java.lang.String", true, cl)
                        }),
                        qualifiers,
                        annotations,
                        field,
                        -1));
            }
            this.protobufServiceProviderSupplier = protobufServiceProviderSupplier;
            Set types = new HashSet();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.persistence.protobuf.ProtobufMonitorService", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "199e1ef672227e3191325cca858144fc2a0575c0";
    }

    /**
     * Each call returns the one cached client proxy cast to the bean type; the real object comes
     * from create.
     */
    public ProtobufMonitorService get(CreationalContext creationalContext) {
        return (ProtobufMonitorService) this.proxy();
    }

    public Class getBeanClass() {
        return ProtobufMonitorService.class;
    }

    public ProtobufMonitorService create(CreationalContext creationalContext) {
        try {
            // Fields are filled in order monitor, protoFiles, protobufService; a failure on one
            // skips the rest and the partly built instance is never returned.
            ProtobufMonitorService instance = new ProtobufMonitorService();
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) this.monitorProviderSupplier.get();
                // The child of the caller's creational context ties any dependent objects the
                // provider makes to this instance.
                CreationalContextImpl parentAwareCreationalContext = CreationalContextImpl.child(provider, creationalContext);
                // If the provider returns something other than a Boolean, the ClassCastException
                // is a RuntimeException and is wrapped below with this field's name.
                instance.monitor = (Boolean) provider.get(parentAwareCreationalContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting java.lang.Boolean org.kie.kogito.persistence.protobuf.ProtobufMonitorService.monitor",
                        e);
            }
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) this.protoFilesProviderSupplier.get();
                CreationalContextImpl parentAwareCreationalContext = CreationalContextImpl.child(provider, creationalContext);
                instance.protoFiles = (Optional) provider.get(parentAwareCreationalContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting java.util.Optional<java.lang.String> org.kie.kogito.persistence.protobuf.ProtobufMonitorService.protoFiles",
                        e);
            }
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) this.protobufServiceProviderSupplier.get();
                CreationalContextImpl parentAwareCreationalContext = CreationalContextImpl.child(provider, creationalContext);
                instance.protobufService = (ProtobufService) provider.get(parentAwareCreationalContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting org.kie.kogito.persistence.protobuf.ProtobufService org.kie.kogito.persistence.protobuf.ProtobufMonitorService.protobufService",
                        e);
            }
            return instance;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates the proxy on first call and caches it; copying the field into a local means the
     * usual path reads the volatile field once.
     */
    private ProtobufMonitorService_ClientProxy proxy() {
        ProtobufMonitorService_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtobufMonitorService_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass through with
     * no throws clause; the return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
