/*
 * Registers the application-scoped GraphQLProducer bean with ArC and builds it with two injected
 * collaborators. The constructor stores suppliers for the GraphQLInstrumentation and
 * GraphQLSchemaManager beans and records the bean types. get(CreationalContext) returns a lazily
 * built client proxy, while create makes the real producer and fills its instrumentation and then
 * its manager field, each through its own supplier, child context and cast. A failure in the first
 * injection stops create before the second is tried.
 */
package org.kie.kogito.index.graphql;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class GraphQLProducer_Bean
        implements
        InjectableBean,
        Supplier {

    /**
     * Holds only GraphQLProducer and Object, so this bean matches injection points of just those
     * two types.
     */
    private final Set types;

    /**
     * Both suppliers are only stored here; nothing is resolved until create runs.
     */
    public GraphQLProducer_Bean(Supplier instrumentationProvider, Supplier managerProvider) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.instrumentationProvider = instrumentationProvider;
            this.managerProvider = managerProvider;
            Set types = new HashSet();
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLProducer", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable undeclared) {
            // Passes any throwable from loading the types on unchecked, and the throw marks the
            // end of the constructor for the compiler.
            throw rethrow(undeclared);
        }
    }

    /**
     * Lazily set proxy; volatile so a published proxy is fully visible across threads.
     */
    private volatile GraphQLProducer_ClientProxy proxy;

    @Override
    public String getIdentifier() {
        return "521df50a32d99beded4b023437a2103dadf67d13";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return GraphQLProducer.class;
    }

    private GraphQLProducer_ClientProxy proxy() {
        GraphQLProducer_ClientProxy proxy = this.proxy;
        // Without a lock, two threads may both build a proxy here, and the later write wins.
        if ( proxy == null ) {
            proxy = new GraphQLProducer_ClientProxy(
                    this );
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public GraphQLProducer get(CreationalContext creationalContext) {
        // Returns the single cached proxy, never a fresh instance.
        return proxy();
    }

    @Override
    public Object get() {
        // Returns this bean so it can act as a provider supplier for other beans.
        return this;
    }

    @Override
    public GraphQLProducer create(CreationalContext creationalContext) {
        // Built with the no-argument constructor; both fields stay null until the steps below
        // assign them.
        GraphQLProducer result = new org.kie.kogito.index.graphql.GraphQLProducer();
        try {
            Supplier injectionProvider0 = instrumentationProvider;
            // The supplier must yield an InjectableReferenceProvider, or the cast throws a
            // ClassCastException, which the catch below wraps.
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectionProvider0.get();
            CreationalContextImpl childContext = CreationalContextImpl.child(injectableReferenceProvider,
                                                                              creationalContext);
            Object injectedInstance = injectableReferenceProvider.get(childContext);
            org.kie.kogito.index.graphql.GraphQLInstrumentation castedInjectedInstance = (org.kie.kogito.index.graphql.GraphQLInstrumentation) injectedInstance;
            result.instrumentation = castedInjectedInstance;
        }
        catch (RuntimeException e) {
            // If instrumentation cannot be injected, the exception leaves create at once, so
            // manager is never looked up.
            throw new RuntimeException("Error injecting org.kie.kogito.index.graphql.GraphQLInstrumentation org.kie.kogito.index.graphql.GraphQLProducer.instrumentation",
                                       e);
        }
        try {
            // Same steps as above, with a fresh child context for the manager dependency.
            Supplier injectionProvider1 = managerProvider;
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectionProvider1.get();
            CreationalContextImpl childContext = CreationalContextImpl.child(injectableReferenceProvider,
                                                                              creationalContext);
            Object injectedInstance = injectableReferenceProvider.get(childContext);
            org.kie.kogito.index.graphql.GraphQLSchemaManager castedInjectedInstance = (org.kie.kogito.index.graphql.GraphQLSchemaManager) injectedInstance;
            result.manager = castedInjectedInstance;
        }
        catch (RuntimeException e) {
            // The message names the manager field, so a failure here shows which of the two
            // injections broke.
            throw new RuntimeException("Error injecting org.kie.kogito.index.graphql.GraphQLSchemaManager org.kie.kogito.index.graphql.GraphQLProducer.manager",
                                       e);
        }
        // Reached only after both fields have been assigned.
        return result;
    }

    /**
     * Supplier for the GraphQLInstrumentation dependency, read on each create call.
     */
    private final Supplier instrumentationProvider;

    /**
     * Supplier for the GraphQLSchemaManager dependency, read after the instrumentation one in
     * create.
     */
    private final Supplier managerProvider;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is, and the declared
        // RuntimeException return is never produced.
        throw (T) thrown;
    }
}
