/*
 * Describes to the container a producer-method bean that yields a CounterManager from
 * InfinispanClientProducer.counterManager(). create gets a reference to the declaring bean through
 * the supplier passed to the constructor, using a fresh creational context for this bean, unwraps
 * the client proxy to the real instance, and calls the method on it. get(CreationalContext) calls
 * create and registers the result with the parent only when the parent has dependents. The type
 * closure is CounterManager and Object.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.counter.api.CounterManager;

public class InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean implements InjectableBean, Supplier {

    /**
     * Yields the declaring producer bean; it is cast to InjectableReferenceProvider in create and
     * to InjectableBean in getDeclaringBean.
     */
    private final Supplier declaringProviderSupplier;

    private final Set types;

    @Override
    public CounterManager create(CreationalContext context) {
        // A new context for this bean, not the caller's, is used for looking up the declaring
        // instance.
        CreationalContextImpl creationalContextImpl = new CreationalContextImpl((Contextual) this);

        // The cast assumes the declaring bean hands out a client proxy; arc_contextualInstance
        // gives the underlying producer on which counterManager() is called.
        return ((InfinispanClientProducer) (((ClientProxy) (((InjectableReferenceProvider) declaringProviderSupplier
                .get()).get((CreationalContext) creationalContextImpl))).arc_contextualInstance())).counterManager();
    }

    public InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean(Supplier supplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // The supplier is stored, not called, so the declaring bean is resolved only when
            // create or getDeclaringBean runs.
            this.declaringProviderSupplier = supplier;

            HashSet hashSet = new HashSet();
            hashSet.add(Class.forName("org.infinispan.counter.api.CounterManager", true, contextClassLoader));
            hashSet.add(Class.forName("java.lang.Object", true, contextClassLoader));
            this.types = Collections.unmodifiableSet(hashSet);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public CounterManager get(CreationalContext creationalContext) {
        CounterManager instance = create(creationalContext);
        // The cast assumes the container's CreationalContextImpl; with no dependents the manager
        // is returned without registration.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "81270fdde8ed668840875518e83b930bb4ae444d";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // Resolved through the same supplier that create uses, so both see the same declaring
        // bean.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    // Throws any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
