/*
 * Describes an application-scoped MetricsRequestHandler bean. Its type set is fixed at
 * construction, and create builds a plain MetricsRequestHandler with its no-argument constructor.
 * get always hands out a client proxy instead of an instance. That proxy is built on the first get
 * and then cached in a volatile field, and it looks the real instance up in the active context on
 * each call.
 */
package io.smallrye.metrics;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MetricsRequestHandler_Bean
        implements InjectableBean,
        Supplier {

    private final Set types;

    /**
     * volatile, so a proxy written by one thread is seen fully constructed by threads that read it
     * later.
     */
    private volatile MetricsRequestHandler_ClientProxy proxy;

    public MetricsRequestHandler_Bean() {
        try {
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.metrics.MetricsRequestHandler",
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
        return "c4545b33a630ce40454cc84d695377d06116d6b1";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return MetricsRequestHandler.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private MetricsRequestHandler_ClientProxy proxy() {
        // The field is read once into a local, so the null check and the return use the same
        // value.
        MetricsRequestHandler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MetricsRequestHandler_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public MetricsRequestHandler get(CreationalContext ctx) {
        // ctx is unused. Every caller receives the cached proxy and never the instance built by
        // create.
        return proxy();
    }

    @Override
    public MetricsRequestHandler create(CreationalContext ctx) {
        // Builds a new bare instance on each call and ignores ctx. Deciding when to call it is
        // left to the context.
        return new MetricsRequestHandler();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
