/*
 * Registers GraphQLProtoSchemaMapper as an application-scoped bean: it reports the bean's types,
 * scope and class, hands out a cached client proxy, and builds the real object in create. The
 * proxy holds no instance; each call asks the active application context, which calls create the
 * first time, and create fills schemaManager from the supplier given to the constructor.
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

public class GraphQLProtoSchemaMapper_Bean implements InjectableBean, Supplier {

    private final Set types;
    private final Supplier schemaManagerSupplier;
    private volatile GraphQLProtoSchemaMapper_ClientProxy proxy;

    /**
     * Caches the proxy in the volatile field without a lock; racing first calls may each build
     * one, and both forward to the same context instance.
     */
    private GraphQLProtoSchemaMapper_ClientProxy proxy(){
        GraphQLProtoSchemaMapper_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new GraphQLProtoSchemaMapper_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public Set getTypes() {
        return types;
    }

    public Object get() {
        return this;
    }

    public GraphQLProtoSchemaMapper_Bean(Supplier schemaManagerSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.schemaManagerSupplier = schemaManagerSupplier;
            Set types = new HashSet<>();
            // The context class loader loads and initializes each type; a failure such as
            // ClassNotFoundException is rethrown unchanged below.
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper", true, cl));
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
     * Returns the proxy, not an instance, so the mapper is only built when a proxied method first
     * runs.
     */
    public GraphQLProtoSchemaMapper get(CreationalContext creationalContext) {
        return this.proxy();
    }

    public Class getBeanClass() {
        return GraphQLProtoSchemaMapper.class;
    }

    public String getIdentifier() {
        return "a701f2e1ff0cd5f70110d7c06629da009dabfb49";
    }

    public GraphQLProtoSchemaMapper create(CreationalContext creationalContext) {
        GraphQLProtoSchemaMapper instance = new GraphQLProtoSchemaMapper();
        try {
            InjectableReferenceProvider targetProvider0 = (InjectableReferenceProvider) schemaManagerSupplier.get();
            // The child creational context ties any dependent object made for the field to this
            // instance, so releasing the parent releases it too.
            CreationalContextImpl ctx0 = CreationalContextImpl.child(targetProvider0, creationalContext);
            instance.schemaManager = (GraphQLSchemaManager)targetProvider0.get(ctx0);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.index.graphql.GraphQLSchemaManager org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper.schemaManager", e);
        }
        return instance;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
