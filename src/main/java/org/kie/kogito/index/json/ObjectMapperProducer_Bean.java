/*
 * Describes the application-scoped ObjectMapperProducer to the ArC container: the types it can be
 * injected as, its scope, how to build a plain instance and how callers obtain it.
 * get(CreationalContext) hands out one lazily built client proxy instead of the instance itself.
 * The container's application context then decides when create actually runs.
 */
package org.kie.kogito.index.json;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ObjectMapperProducer_Bean implements InjectableBean, Supplier {

    @Override
    public Class getBeanClass() {
        return ObjectMapperProducer.class;
    }

    /**
     * Fixed at construction to the producer class and Object. It is wrapped unmodifiable so
     * callers of getTypes cannot change which types this bean matches.
     */
    private final Set types;

    /**
     * volatile so a proxy built on one thread is fully visible to others. Two racing first calls
     * may each build a proxy and the last write wins, but both delegate to the same context
     * instance.
     */
    private volatile ObjectMapperProducer_ClientProxy proxy;

    public ObjectMapperProducer_Bean() {
        try {
            // Loads and initializes (the true flag) each class through the thread context class
            // loader, so the type set matches the loader the application runs under.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set types = new HashSet();
            types.add(Class.forName("org.kie.kogito.index.json.ObjectMapperProducer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (final Throwable e) {
            // Rethrows any failure, such as ClassNotFoundException, unwrapped and unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Object get() {
        // As a Supplier the bean returns itself, so holders of the Supplier reach this bean
        // lazily.
        return this;
    }

    @Override
    public ObjectMapperProducer create(CreationalContext creationalContext) {
        // No fields are injected and no setup callback runs, so the instance is exactly what the
        // constructor builds.
        ObjectMapperProducer instance = new ObjectMapperProducer();
        return instance;
    }

    private ObjectMapperProducer_ClientProxy proxy() {
        ObjectMapperProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ObjectMapperProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public String getIdentifier() {
        return "1de5f0ce0cd3220b93de4ee1b6c8670efffe29b2";
    }

    @Override
    public ObjectMapperProducer get(CreationalContext ctx) {
        // Callers always get the shared proxy; the real instance is resolved on each proxied call.
        return proxy();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is erased, so the original throwable propagates as-is while Java's
        // checked-exception rules treat it as unchecked. The RuntimeException return type only
        // lets callers write throw.
        throw (T) t;
    }
}
