/*
 * Describes the application-scoped bean of class ConfigProducer, typed as ConfigProducer,
 * Serializable and Object. It has no injected dependencies, so create simply calls the no-argument
 * constructor. get hands out one lazily built ConfigProducer_ClientProxy, which asks the active
 * context for the real instance and so triggers create when the context holds none.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ConfigProducer_Bean
        implements InjectableBean,
        Supplier {

    private final Set types;

    private volatile ConfigProducer_ClientProxy proxy;

    public ConfigProducer_Bean() {
        try {
            {
                // Resolved once with the context class loader; a missing class propagates out of
                // the constructor through rethrow$.
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.config.inject.ConfigProducer",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.io.Serializable",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "bea4318a6f2b0d71e0898eb2bef25cd5560b90dd";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return ConfigProducer.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * The first call builds the proxy and stores it in the volatile field; later calls return that
     * same proxy.
     */
    private ConfigProducer_ClientProxy proxy() {
        ConfigProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ConfigProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public ConfigProducer get(CreationalContext ctx) {
        return proxy();
    }

    @Override
    public ConfigProducer create(CreationalContext ctx) {
        // The ctx argument goes unused, because nothing is injected into ConfigProducer here.
        return new ConfigProducer();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
