/*
 * Describes how the container builds the application-scoped ProtoSchemaAcceptor and fills its
 * storageType field from configuration. The constructor wraps the configured value's supplier in a
 * CurrentInjectionPointProvider. That provider describes the field as a String injection point
 * qualified by the kogito.persistence.type config property. The constructor also records the
 * bean's types, including the SchemaAcceptor interface. create() makes a new acceptor and injects
 * storageType, while get() hands out a ProtoSchemaAcceptor_ClientProxy made on first use.
 */
package org.kie.kogito.index.infinispan.schema;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ProtoSchemaAcceptor_Bean implements InjectableBean, Supplier {

    /**
     * Always returns the same CurrentInjectionPointProvider, which is built once in the
     * constructor.
     */
    private final Supplier storageTypeProviderSupplier;

    private final Set types;

    /**
     * delegateSupplier supplies the provider that produces the config value. This bean only adds
     * injection point details around that provider.
     */
    public ProtoSchemaAcceptor_Bean(Supplier delegateSupplier) {
        java.lang.ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            // storageType is resolved through a provider that knows its injection point
            Set qualifiers = new HashSet<>();
            // The qualifier set holds only the config property literal, with its name and default
            // passed as given. The annotation set below also adds @Inject, matching the
            // annotations on the field.
            qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                    "kogito.persistence.type"));
            Set annotations = new HashSet<>();
            annotations.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                    "kogito.persistence.type"));
            annotations.add(InjectLiteral.INSTANCE);
            // The storageType field is found by reflection so the provider can report it as the
            // injection point member.
            Field field = Reflections.findField(ProtoSchemaAcceptor.class, "storageType");
            // The provider receives this bean, the String type, both sets and the field, and
            // passes the actual lookup to the provider from delegateSupplier.
            CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider<>((InjectableBean) this, delegateSupplier,
                    (Type) Class.forName("java.lang.String", true, cl), qualifiers, annotations, (Member) field, -1);
            this.storageTypeProviderSupplier = new FixedValueSupplier<>(provider);
            Set types = new HashSet<>();
            // Listing SchemaAcceptor lets the acceptor be injected by that interface as well as by
            // its own class.
            types.add(Class.forName("org.kie.kogito.persistence.api.schema.SchemaAcceptor", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        return "07ace115764a71807bf143e68d92bc6177c4ccb4";
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor create(javax.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor instance = new org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor();
            try {
                InjectableReferenceProvider reference = (InjectableReferenceProvider) storageTypeProviderSupplier.get();
                // The value is cast to String. A lookup that fails becomes a RuntimeException
                // naming the storageType field.
                instance.storageType = (java.lang.String) reference
                        .get(CreationalContextImpl.<java.lang.String> child(reference, creationalContext));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting java.lang.String org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor.storageType", e);
            }
            return instance;
        } catch (java.lang.Throwable e) {
            rethrow(e);
            // rethrow never returns, so this null is never returned.
            return null;
        }
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ProtoSchemaAcceptor.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor get(javax.enterprise.context.spi.CreationalContext creationalContext) {
        // Always returns the client proxy, whatever creational context is passed.
        return (org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor) proxy();
    }

    private volatile ProtoSchemaAcceptor_ClientProxy proxy;

    private ProtoSchemaAcceptor_ClientProxy proxy() {
        // A single volatile read into a local keeps the check and the return consistent.
        ProtoSchemaAcceptor_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtoSchemaAcceptor_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    static private <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T {
        // Casting to the type parameter lets any Throwable, checked or not, leave without being
        // declared.
        throw (T) x;
    }
}
