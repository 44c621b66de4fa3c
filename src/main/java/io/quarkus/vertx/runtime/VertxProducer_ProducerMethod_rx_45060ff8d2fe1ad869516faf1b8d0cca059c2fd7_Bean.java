/*
 * Describes the singleton bean produced by VertxProducer.rx(), a reactivex Vertx. get defers to
 * the active Singleton context, which keeps the produced value and calls create only when none is
 * stored. create reaches the VertxProducer instance by unwrapping the declaring bean's client
 * proxy and returns what rx() gives. The type set is resolved once in the constructor and returned
 * as is by getTypes.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.reactivex.core.Vertx;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier declaringProviderSupplier;

    /**
     * Bean types are the reactivex Vertx, the reactivex Measured and Object, loaded with the
     * context class loader and made read-only.
     */
    private final Set types;

    public VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.vertx.reactivex.core.Vertx",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.vertx.reactivex.core.metrics.Measured",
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
        return "8ff68af9d07eb55bfb490d00f3aa9ec5a671584a";
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return VertxProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // The supplier is called on each request, so this returns whatever it yields at that
        // moment.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Vertx get(CreationalContext ctx) {
        // ctx is ignored; the Singleton context receives a fresh CreationalContextImpl tied to
        // this bean, which it uses if it must call create.
        return (Vertx) Arc.container().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public Vertx create(CreationalContext ctx) {
        Object declaringProvider = declaringProviderSupplier.get();
        // Unwrapping through arc_contextualInstance means rx() runs on the real VertxProducer held
        // by the application context, not on the proxy; this relies on the declaring provider
        // returning a ClientProxy, as VertxProducer_Bean.get does.
        VertxProducer declaringInstance = (VertxProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProvider)
                .get(new CreationalContextImpl<>(this))).arc_contextualInstance();
        return declaringInstance.rx();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
