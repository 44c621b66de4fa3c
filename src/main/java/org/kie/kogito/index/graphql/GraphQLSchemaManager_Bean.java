/*
 * Registers GraphQLSchemaManager as an application-scoped bean whose instances need two injected
 * fields and a lifecycle. create builds the object, fills cacheService and then
 * qlDateTimeScalarType from the two suppliers, and only then calls setup; destroy calls the
 * instance's destroy and then releases its creational context. Callers get a cached client proxy
 * from get, and the application context decides when create and destroy run.
 */
package org.kie.kogito.index.graphql;

import graphql.schema.GraphQLScalarType;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.index.DataIndexStorageService;

public class GraphQLSchemaManager_Bean implements InjectableBean, Supplier {

    private final Set types;
    private final Supplier cacheServiceSupplier;
    private final Supplier qlDateTimeScalarTypeSupplier;
    private volatile GraphQLSchemaManager_ClientProxy proxy;

    public Set getTypes() {
        return types;
    }

    public Object get() {
        return this;
    }

    public GraphQLSchemaManager_Bean(Supplier cacheServiceSupplier, Supplier qlDateTimeScalarTypeSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.cacheServiceSupplier = cacheServiceSupplier;
            this.qlDateTimeScalarTypeSupplier = qlDateTimeScalarTypeSupplier;
            Set types = new HashSet<>();
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLSchemaManager", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * Runs the instance's own destroy before releasing the creational context, so cleanup can
     * still use the injected objects before the dependents tied to that context are released.
     */
    public void destroy(GraphQLSchemaManager instance, CreationalContext creationalContext) {
        instance.destroy();
        creationalContext.release();
    }

    /**
     * Untyped entry point; the cast throws ClassCastException for anything that is not a
     * GraphQLSchemaManager.
     */
    public void destroy(Object instance, CreationalContext creationalContext) {
        destroy((GraphQLSchemaManager) instance, creationalContext);
    }

    public String getIdentifier() {
        return "5e0255adac1af7b22b24c9ac2c703e4e25be7b73";
    }

    public GraphQLSchemaManager get(CreationalContext creationalContext) {
        return this.proxy();
    }

    /**
     * Volatile lazy cache without a lock; racing first calls may each build a proxy, and all of
     * them forward to the same context instance.
     */
    private GraphQLSchemaManager_ClientProxy proxy(){
        GraphQLSchemaManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new GraphQLSchemaManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public Class getBeanClass() {
        return GraphQLSchemaManager.class;
    }

    public GraphQLSchemaManager create(CreationalContext creationalContext) {
        GraphQLSchemaManager instance = new GraphQLSchemaManager();
        try {
            InjectableReferenceProvider targetProvider0 = (InjectableReferenceProvider) cacheServiceSupplier.get();
            // The child creational context records dependents under this instance's context, which
            // destroy releases.
            CreationalContextImpl ctx0 = CreationalContextImpl.child(targetProvider0, creationalContext);
            instance.cacheService = (DataIndexStorageService)targetProvider0.get(ctx0);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.index.DataIndexStorageService org.kie.kogito.index.graphql.GraphQLSchemaManager.cacheService", e);
        }
        try {
            InjectableReferenceProvider targetProvider0 = (InjectableReferenceProvider) qlDateTimeScalarTypeSupplier.get();
            CreationalContextImpl ctx0 = CreationalContextImpl.child(targetProvider0, creationalContext);
            instance.qlDateTimeScalarType = (GraphQLScalarType)targetProvider0.get(ctx0);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting graphql.schema.GraphQLScalarType org.kie.kogito.index.graphql.GraphQLSchemaManager.qlDateTimeScalarType", e);
        }
        // Called after both fields are set so setup can rely on them; an exception here also stops
        // create from returning an instance.
        instance.setup();
        return instance;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
