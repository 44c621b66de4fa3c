/*
 * Describes the singleton bean produced by VertxProducer.mutinyEventBus(), a Mutiny EventBus. get
 * asks the active Singleton context for the stored value, and that context calls create only when
 * it has none. create fetches the declaring VertxProducer through the supplied provider, unwraps
 * the client proxy to the real instance and calls mutinyEventBus on it. The declaring bean
 * therefore exists before the first EventBus is made.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.mutiny.core.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class VertxProducer_ProducerMethod_mutinyEventBus_48fd57106244442a5bec12c0476808f6fff8cf5e_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier declaringProviderSupplier;

    /**
     * The types this bean can be injected as: the Mutiny EventBus, Measured and Object, resolved
     * once and read-only.
     */
    private final Set types;

    public VertxProducer_ProducerMethod_mutinyEventBus_48fd57106244442a5bec12c0476808f6fff8cf5e_Bean(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.vertx.mutiny.core.eventbus.EventBus",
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
        return "5a7af2621cd863fc3068f42422b3f2827d6cde70";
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
        // Calls the supplier each time instead of caching, so it reflects whatever the supplier
        // yields at call time.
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
    public EventBus get(CreationalContext ctx) {
        // The ctx argument is not used; a fresh CreationalContextImpl owned by this bean is passed
        // so the Singleton context can call create when it has no value yet.
        return (EventBus) Arc.container().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public EventBus create(CreationalContext ctx) {
        Object declaringProvider = declaringProviderSupplier.get();
        // The provider's reference is cast to ClientProxy, which matches what
        // VertxProducer_Bean.get returns; arc_contextualInstance resolves it to the instance held
        // in the application context, so mutinyEventBus runs on that instance directly.
        VertxProducer declaringInstance = (VertxProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProvider)
                .get(new CreationalContextImpl<>(this))).arc_contextualInstance();
        return declaringInstance.mutinyEventBus();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
