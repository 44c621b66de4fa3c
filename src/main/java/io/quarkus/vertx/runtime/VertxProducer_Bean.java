/*
 * Describes to the container the application-scoped bean of class VertxProducer: its types, how to
 * build an instance and what to hand out. The type set is resolved once in the constructor. create
 * builds a VertxProducer and fills its vertx field from the provider that the injected supplier
 * yields. get returns one lazily built VertxProducer_ClientProxy, which asks the active context
 * for the real instance; that context calls create when it holds none yet.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.Vertx;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class VertxProducer_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Supplies the InjectableReferenceProvider for the Vertx value assigned in create; the
     * constructor only stores it, and it is read on each create call.
     */
    private final Supplier injectProviderSupplier1;

    private final Set types;

    private volatile VertxProducer_ClientProxy proxy;

    public VertxProducer_Bean(Supplier injectProviderSupplier1) {
        try {
            this.injectProviderSupplier1 = injectProviderSupplier1;
            {
                Set types = new HashSet<Type>();
                // Class.forName loads and initializes each type through the thread's context class
                // loader; a missing class surfaces as ClassNotFoundException, passed on unchanged
                // through rethrow$.
                types.add((Class.forName(
                        "io.quarkus.vertx.runtime.VertxProducer",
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
        return "26151128ac38f9bc3bae39c3d74d2b62ff51e516";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return VertxProducer.class;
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
     * Built on first use and then reused, so every later get call returns the same proxy; the
     * volatile field makes the stored proxy visible to other threads.
     */
    private VertxProducer_ClientProxy proxy() {
        VertxProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new VertxProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public VertxProducer get(CreationalContext ctx) {
        return proxy();
    }

    @Override
    public VertxProducer create(CreationalContext ctx) {
        VertxProducer instance = new VertxProducer();
        {
            try {
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                // The child context ties whatever the Vertx provider creates to ctx, so releasing
                // the parent context also releases those objects.
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                instance.vertx =
                        (Vertx) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                                .get(
                                        creationalContext);
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are wrapped here; the message names the injection point
                // so a failure points at the vertx field.
                throw new RuntimeException(
                        "Error injecting io.vertx.core.Vertx io.quarkus.vertx.runtime.VertxProducer.vertx",
                        e);
            }
        }
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the caught Throwable, checked or not, is thrown as
        // is; the RuntimeException return type lets the caller write throw rethrow$(...) so the
        // compiler treats the block as ending.
        throw (T) thrown;
    }

}
