/*
 * Supplies Jackson ObjectMapper instances to the Quarkus ArC container for the objectMapper
 * producer method of ObjectMapperProducer. The constructor builds the fixed set of bean types
 * once, using the thread's context class loader. Each create call resolves the producer's
 * contextual instance through the declaring provider and calls objectMapper on it. get(ctx) wraps
 * create and ties the result to the parent creational context only when dependent instances were
 * recorded. Any throwable from these steps is rethrown unchanged.
 */
package org.kie.kogito.index.json;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

// Bean: class org.kie.kogito.index.json.ObjectMapperProducer; kind: PRODUCER_METHOD
/**
 * Bean implementation for bean
 * [types=[com.fasterxml.jackson.databind.ObjectMapper, com.fasterxml.jackson.core.ObjectCodec,
 * com.fasterxml.jackson.core.TreeCodec, com.fasterxml.jackson.core.Versioned, java.io.Serializable, java.lang.Object],
 * target=PRODUCER_METHOD]
 *
 */
public class ObjectMapperProducer_ProducerMethod_objectMapper_cadf69d867b9c4006393a8529f6dd6b9807e242c_Bean
        implements InjectableBean, java.util.function.Supplier {

    /**
     * Gives the bean of the declaring producer class; it is read again on each create and
     * getDeclaringBean call, not cached in a field.
     */
    private final java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier;

    /**
     * Unmodifiable set of the exposed bean types, filled once in the constructor and returned as
     * is by getTypes.
     */
    private final java.util.Set<java.lang.reflect.Type> types;

    @Override
    public com.fasterxml.jackson.databind.ObjectMapper get(
            javax.enterprise.context.spi.CreationalContext ctx) {
        com.fasterxml.jackson.databind.ObjectMapper instance = create(ctx);
        // If create recorded no dependent instances, there is nothing to attach to the parent
        // context and the mapper is returned directly; otherwise it is registered with the parent
        // first.
        if (!((CreationalContextImpl<?>) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "5152e59ebfb55d827eaba84c10f641faedbd2d3e";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public com.fasterxml.jackson.databind.ObjectMapper create(
            javax.enterprise.context.spi.CreationalContext ctx) {
        try {
            // Obtains the producer through its provider with a fresh creational context for this
            // bean, unwraps the client proxy to the real contextual instance and invokes
            // objectMapper on it.
            return ((org.kie.kogito.index.json.ObjectMapperProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier
                    .get()).get(
                            new CreationalContextImpl<>((Contextual) this))).arc_contextualInstance())
                    .objectMapper();
        } catch (Throwable e) {
            // rethrow passes checked and unchecked throwables on without wrapping them.
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.json.ObjectMapperProducer.class;
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        // This Supplier view returns the bean object itself, not an ObjectMapper.
        return this;
    }

    // -- InjectableBean implementation --

    @Override
    public InjectableBean getDeclaringBean() {
        return ((InjectableBean) declaringProviderSupplier.get());
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public ObjectMapperProducer_ProducerMethod_objectMapper_cadf69d867b9c4006393a8529f6dd6b9807e242c_Bean(
            java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier) {
        try {
            // Each type is loaded and initialized through the thread's context class loader, so a
            // missing class fails construction via the catch below.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            types.add(Class.forName("com.fasterxml.jackson.databind.ObjectMapper", true, cl));
            types.add(Class.forName("com.fasterxml.jackson.core.ObjectCodec", true, cl));
            types.add(Class.forName("com.fasterxml.jackson.core.TreeCodec", true, cl));
            types.add(Class.forName("com.fasterxml.jackson.core.Versioned", true, cl));
            types.add(Class.forName("java.io.Serializable", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            // Wrapping the set keeps callers of getTypes from changing it.
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without being
     * declared; the RuntimeException return type only allows callers to write "throw rethrow(e)"
     * and is never actually returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
