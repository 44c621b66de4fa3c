/*
 * Describes the singleton bean produced by VertxProducer.mutiny(), a Mutiny Vertx. get goes
 * through the active Singleton context, which holds the produced value and calls create only when
 * it has none. create reaches the VertxProducer instance through the declaring bean's client proxy
 * and returns whatever mutiny() returns. The types are fixed in the constructor and shared
 * read-only through getTypes.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.mutiny.core.Vertx;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class VertxProducer_ProducerMethod_mutiny_811271ad93130c6f8b0f59a1e3b02096104f8829_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier declaringProviderSupplier;

    /**
     * Bean types are the Mutiny Vertx, the Mutiny Measured and Object, built once and
     * unmodifiable.
     */
    private final Set types;

    public VertxProducer_ProducerMethod_mutiny_811271ad93130c6f8b0f59a1e3b02096104f8829_Bean(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.vertx.mutiny.core.Vertx",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "io.vertx.mutiny.core.metrics.Measured",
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
        return "67c1921637ee5ab42ba19ddba3dc4552e364fc58";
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
        // Not cached; the supplier is consulted on each call.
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
        // Passes a new CreationalContextImpl owned by this bean rather than ctx, so whatever
        // create builds is tracked against this bean.
        return (Vertx) Arc.container().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public Vertx create(CreationalContext ctx) {
        Object declaringProvider = declaringProviderSupplier.get();
        // The declaring provider's get returns VertxProducer_Bean's client proxy;
        // arc_contextualInstance yields the application-scoped instance itself, so mutiny() is
        // called on it directly rather than through proxy forwarding.
        VertxProducer declaringInstance = (VertxProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProvider)
                .get(new CreationalContextImpl<>(this))).arc_contextualInstance();
        return declaringInstance.mutiny();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught Throwable unchanged, for example a ClassNotFoundException from the
        // constructor, without it being declared.
        throw (T) thrown;
    }

}
