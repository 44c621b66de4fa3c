/*
 * Exposes the dateTimeScalar producer of GraphQLScalarTypeProducer to the ArC container as a bean
 * typed GraphQLScalarType, its GraphQL supertypes and interfaces, and Object. Each create resolves
 * the producer bean through the supplier, unwraps its client proxy and calls dateTimeScalar, which
 * builds a new scalar every time. get adds the parent-context link only when the creational
 * context has dependents.
 */
package org.kie.kogito.index.graphql;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

// Bean: class org.kie.kogito.index.graphql.GraphQLScalarTypeProducer; kind: PRODUCER_METHOD
/**
 * Bean implementation for bean
 * [types=[graphql.schema.GraphQLScalarType, graphql.schema.GraphQLType, graphql.schema.GraphQLInputType,
 * graphql.schema.GraphQLOutputType, graphql.schema.GraphQLUnmodifiedType, graphql.schema.GraphQLNullableType,
 * graphql.schema.GraphQLDirectiveContainer, java.lang.Object], target=PRODUCER_METHOD]
 *
 */
public class GraphQLScalarTypeProducer_ProducerMethod_dateTimeScalar_9e1f3e4e2c7b9c7ec6dd0a4405e6cf97266c3bba_Bean
        implements InjectableBean, java.util.function.Supplier {

    /**
     * Provider of the declaring GraphQLScalarTypeProducer bean; resolved on each use and never
     * stored as an instance here.
     */
    private final java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier;

    /**
     * Read-only after construction; the set of types the container matches this bean against.
     */
    private final java.util.Set<java.lang.reflect.Type> types;

    @Override
    public graphql.schema.GraphQLScalarType get(
            javax.enterprise.context.spi.CreationalContext ctx) {
        graphql.schema.GraphQLScalarType instance = create(ctx);
        // With no dependent instances in ctx, nothing is attached to the parent context.
        if (!((CreationalContextImpl<?>) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "5cda3f8066f9ff07f807015cd19ee6cb429619e1";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public graphql.schema.GraphQLScalarType create(
            javax.enterprise.context.spi.CreationalContext ctx) {
        try {
            // A new CreationalContext for this bean is used for the lookup; arc_contextualInstance
            // returns the producer behind the proxy, on which dateTimeScalar is then invoked.
            return ((org.kie.kogito.index.graphql.GraphQLScalarTypeProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier
                    .get()).get(
                            new CreationalContextImpl<>((Contextual) this))).arc_contextualInstance())
                    .dateTimeScalar();
        } catch (Throwable e) {
            // Failures from the lookup or from dateTimeScalar propagate unchanged, checked or not.
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.graphql.GraphQLScalarTypeProducer.class;
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        // As a Supplier this bean hands out itself.
        return this;
    }

    // -- InjectableBean implementation --

    @Override
    public InjectableBean getDeclaringBean() {
        return ((InjectableBean) declaringProviderSupplier.get());
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public GraphQLScalarTypeProducer_ProducerMethod_dateTimeScalar_9e1f3e4e2c7b9c7ec6dd0a4405e6cf97266c3bba_Bean(
            java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier) {
        try {
            // All eight types are loaded eagerly with initialization through the context class
            // loader; any failure aborts construction through rethrow.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            types.add(Class.forName("graphql.schema.GraphQLScalarType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLInputType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLOutputType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLUnmodifiedType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLNullableType", true, cl));
            types.add(Class.forName("graphql.schema.GraphQLDirectiveContainer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The inferred T lets a checked Throwable escape undeclared; the return type exists only so
     * callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
