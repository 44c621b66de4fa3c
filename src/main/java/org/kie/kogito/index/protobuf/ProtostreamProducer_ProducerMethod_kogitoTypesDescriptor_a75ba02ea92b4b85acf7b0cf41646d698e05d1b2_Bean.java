/*
 * Exposes ProtostreamProducer's kogitoTypesDescriptor producer method as an injectable bean typed
 * FileDescriptorSource and Object. The constructor builds the type set once, through the thread's
 * context class loader. create looks up the declaring ProtostreamProducer, unwraps its client
 * proxy and calls the producer method. get wraps create and links the result to the parent context
 * only when dependents exist.
 */
package org.kie.kogito.index.protobuf;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

// Bean: class org.kie.kogito.index.protobuf.ProtostreamProducer; kind: PRODUCER_METHOD
/**
 * Bean implementation for bean
 * [types=[org.infinispan.protostream.FileDescriptorSource, java.lang.Object],
 * target=PRODUCER_METHOD]
 *
 */
public class ProtostreamProducer_ProducerMethod_kogitoTypesDescriptor_a75ba02ea92b4b85acf7b0cf41646d698e05d1b2_Bean
        implements InjectableBean, java.util.function.Supplier {

    /**
     * Looked up again on each create and getDeclaringBean call rather than cached.
     */
    private final java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier;

    private final java.util.Set<java.lang.reflect.Type> types;

    @Override
    public org.infinispan.protostream.FileDescriptorSource get(
            javax.enterprise.context.spi.CreationalContext ctx) {
        org.infinispan.protostream.FileDescriptorSource instance = create(ctx);
        // With no dependent instances there is nothing to destroy alongside the parent, so the
        // instance is returned without being linked.
        if (!((CreationalContextImpl<?>) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "650b7bec7f6eaf1a6ee50894a1ecbfed1a8ef6b5";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public org.infinispan.protostream.FileDescriptorSource create(
            javax.enterprise.context.spi.CreationalContext ctx) {
        try {
            // A fresh creational context for this bean resolves the declaring bean, and
            // arc_contextualInstance unwraps the proxy so the producer method runs on the real
            // instance.
            return ((org.kie.kogito.index.protobuf.ProtostreamProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier
                    .get()).get(
                            new CreationalContextImpl<>((Contextual) this))).arc_contextualInstance())
                    .kogitoTypesDescriptor();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.protobuf.ProtostreamProducer.class;
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        // Returns the bean itself, so it doubles as its own Supplier.
        return this;
    }

    // -- InjectableBean implementation --

    @Override
    public InjectableBean getDeclaringBean() {
        return ((InjectableBean) declaringProviderSupplier.get());
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public ProtostreamProducer_ProducerMethod_kogitoTypesDescriptor_a75ba02ea92b4b85acf7b0cf41646d698e05d1b2_Bean(
            java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            // Loads and initializes the class; a missing class is thrown out of the constructor
            // unchanged.
            types.add(Class.forName("org.infinispan.protostream.FileDescriptorSource", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws the given throwable unwrapped, checked ones included, because the cast to T is erased
     * at runtime.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
