/*
 * Exposes the createGraphQL producer of GraphQLProducer to the ArC container as a bean typed
 * GraphQL and Object. create looks up the declaring GraphQLProducer through the supplier, unwraps
 * the returned client proxy to the underlying instance and calls createGraphQL, so each call
 * yields a new GraphQL object. get runs create and then ties the instance to its parent creational
 * context only when dependents were made.
 */
package org.kie.kogito.index.graphql;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

// Bean: class org.kie.kogito.index.graphql.GraphQLProducer; kind: PRODUCER_METHOD
/**
 * Bean implementation for bean
 * [types=[graphql.GraphQL, java.lang.Object],
 * target=PRODUCER_METHOD]
 *
 */
public class GraphQLProducer_ProducerMethod_createGraphQL_22af205032913a76b3337ddc3213fab0fede7637_Bean
        implements InjectableBean, java.util.function.Supplier {

    /**
     * Looked up on every create and getDeclaringBean call, not at construction.
     */
    private final java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier;

    private final java.util.Set<java.lang.reflect.Type> types;

    @Override
    public graphql.GraphQL get(
            javax.enterprise.context.spi.CreationalContext ctx) {
        graphql.GraphQL instance = create(ctx);
        // Only a context that holds dependent instances needs the link to its parent; otherwise
        // the instance is returned as is.
        if (!((CreationalContextImpl<?>) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "3135cbf851c23e78e59fdf69758df6b899bc6de6";
    }

    // -- Contextual implementation --

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public graphql.GraphQL create(
            javax.enterprise.context.spi.CreationalContext ctx) {
        try {
            // The lookup uses a fresh CreationalContext owned by this bean; arc_contextualInstance
            // gets past the proxy to the actual GraphQLProducer before createGraphQL runs.
            return ((org.kie.kogito.index.graphql.GraphQLProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier
                    .get()).get(
                            new CreationalContextImpl<>((Contextual) this))).arc_contextualInstance())
                    .createGraphQL();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.Class getBeanClass() {
        return org.kie.kogito.index.graphql.GraphQLProducer.class;
    }

    // -- java.util.function.Supplier implementation --

    @Override
    public Object get() {
        return this;
    }

    // -- InjectableBean implementation --

    @Override
    public InjectableBean getDeclaringBean() {
        return ((InjectableBean) declaringProviderSupplier.get());
    }

    // -- Constructor --

    @SuppressWarnings("unchecked")
    public GraphQLProducer_ProducerMethod_createGraphQL_22af205032913a76b3337ddc3213fab0fede7637_Bean(
            java.util.function.Supplier<InjectableBean<?>> declaringProviderSupplier) {
        try {
            // Each bean type is loaded and initialized with the thread context class loader; a
            // class that cannot be found makes construction fail.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            java.util.Set<java.lang.reflect.Type> types = new java.util.HashSet<>();
            types.add(Class.forName("graphql.GraphQL", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = java.util.Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The generic throws clause lets any Throwable, checked ones included, leave without wrapping;
     * returning RuntimeException lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
