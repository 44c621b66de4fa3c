/*
 * Exposes the ManagedExecutor returned by SmallRyeContextPropagationProvider.getAllManagedExecutor
 * as a singleton bean. get asks the container's active Singleton context for the instance held for
 * this bean. create, which that context calls to build the instance, fetches the declaring bean
 * through declaringProviderSupplier, unwraps its client proxy and calls the producer method. The
 * bean's types are ManagedExecutor and Object, and it is flagged as a default bean.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ManagedExecutor;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean implements InjectableBean, Supplier {

    /**
     * Supplies the bean that declares the producer method; read on each create and
     * getDeclaringBean call.
     */
    private final Supplier declaringProviderSupplier;

    private final Set types;

    public SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean(Supplier declaringProviderSupplier) {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("org.eclipse.microprofile.context.ManagedExecutor", true, classLoader);
            types.add(cls);
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    public ManagedExecutor create(CreationalContext _ctx) {
        try {
            // A fresh creational context owned by this bean is used for the lookup; the _ctx
            // argument is not used.
            CreationalContextImpl _subCtx = new CreationalContextImpl<>(this);
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // The declaring provider's get must return a ClientProxy; arc_contextualInstance
            // unwraps it so the producer method runs on the underlying instance. Any other result
            // fails the cast with ClassCastException.
            SmallRyeContextPropagationProvider instanceProvider = (SmallRyeContextPropagationProvider) ((ClientProxy) declaringProvider.get(_subCtx)).arc_contextualInstance();
            return instanceProvider.getAllManagedExecutor();
        } catch (Throwable t) {
            // Rethrown unchanged, checked or not, so a failure inside getAllManagedExecutor
            // reaches the caller as itself.
            throw rethrow(t);
        }
    }

    @Override
    public Class getBeanClass() {
        // As CDI defines for producers, the bean class is the class declaring the producer method,
        // not the produced ManagedExecutor.
        return SmallRyeContextPropagationProvider.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "c74a566b09736edafd5cbb5060595bbaf5c46769";
    }

    @Override
    public ManagedExecutor get(CreationalContext _ctx) {
        // Ignores _ctx and passes a new context owned by this bean; the Singleton context returns
        // the instance it holds or builds one through create.
        return (ManagedExecutor) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public boolean isDefaultBean() {
        // Fixed at true, so another ManagedExecutor bean can take the place of this default one.
        return true;
    }

    /**
     * The erased cast throws the original throwable unchecked; the return type exists only so
     * callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
