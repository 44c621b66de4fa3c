/*
 * Registers the application-scoped GraphQLInstrumentation bean with ArC and builds it with its
 * GraphQLSchemaManager injected. The constructor keeps the manager supplier and loads the bean
 * types. Lookups through get(CreationalContext) receive one lazily built client proxy, and create
 * makes the actual object, then assigns its manager field from the instance the supplier's
 * provider returns.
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

public class GraphQLInstrumentation_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;

    public GraphQLInstrumentation_Bean(Supplier managerProvider) {
        try {
            // The context class loader resolves each type name, so the thread's loader must see
            // the graphql-java classes as well as this module's.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

            this.managerProvider = managerProvider;
            Set types = new HashSet();
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLInstrumentation", true, classLoader));
            types.add(Class.forName("graphql.execution.instrumentation.SimpleInstrumentation", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            // Listing SimpleInstrumentation and the Instrumentation interface lets this bean
            // satisfy injection points typed with either graphql-java type, not only the concrete
            // class.
            types.add(Class.forName("graphql.execution.instrumentation.Instrumentation", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable undeclared) {
            // Passes ClassNotFoundException or any other throwable on without wrapping, and the
            // throw ends the path for the compiler.
            throw rethrow(undeclared);
        }
    }

    private volatile GraphQLInstrumentation_ClientProxy proxy;
    @Override
    public String getIdentifier() {
        return "a7e9042b40d02db6952572b45ca836c8cd36e30a";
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
    public Class<?> getBeanClass() {
        return GraphQLInstrumentation.class;
    }

    private GraphQLInstrumentation_ClientProxy proxy() {
        GraphQLInstrumentation_ClientProxy proxy = this.proxy;
        // A proxy built by a racing thread may be replaced by another thread's, since there is no
        // lock.
        if ( proxy == null ) {
            proxy = new GraphQLInstrumentation_ClientProxy(
                    this );
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public GraphQLInstrumentation get(CreationalContext creationalContext) {
        // Callers never receive the object made by create directly, only this proxy.
        return proxy();
    }

    @Override
    public Object get() {
        // Returns this bean, which a dependent bean's supplier hands out as its reference
        // provider.
        return this;
    }

    @Override
    public GraphQLInstrumentation create(CreationalContext creationalContext) {
        // Field injection follows construction, so manager is null inside the
        // GraphQLInstrumentation constructor.
        GraphQLInstrumentation result = new org.kie.kogito.index.graphql.GraphQLInstrumentation();
        try {
            Supplier injectionProvider0 = managerProvider;
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectionProvider0.get();
            // The manager instance is obtained under a child of the given context, linking it to
            // this bean's creation.
            CreationalContextImpl childContext = CreationalContextImpl.child(injectableReferenceProvider,
                                                                              creationalContext);
            Object injectedInstance = injectableReferenceProvider.get(childContext);
            org.kie.kogito.index.graphql.GraphQLSchemaManager castedInjectedInstance = (org.kie.kogito.index.graphql.GraphQLSchemaManager) injectedInstance;
            result.manager = castedInjectedInstance;
        }
        catch (RuntimeException e) {
            // A failed lookup, null provider or failed cast surfaces as one RuntimeException
            // naming the manager field.
            throw new RuntimeException("Error injecting org.kie.kogito.index.graphql.GraphQLSchemaManager org.kie.kogito.index.graphql.GraphQLInstrumentation.manager",
                                       e);
        }
        // Reached only when injection succeeded; any failure has already thrown.
        return result;
    }

    private final Supplier managerProvider;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
