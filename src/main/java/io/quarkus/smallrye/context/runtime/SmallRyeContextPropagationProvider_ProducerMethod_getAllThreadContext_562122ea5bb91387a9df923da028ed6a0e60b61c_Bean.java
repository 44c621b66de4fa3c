/*
 * Exposes the ThreadContext returned by SmallRyeContextPropagationProvider.getAllThreadContext as
 * a singleton bean. get looks the instance up in the container's active Singleton context, which
 * calls create to build it when none is held. create reaches the declaring bean through
 * declaringProviderSupplier, unwraps the client proxy it returns and invokes the producer method.
 * The type set is ThreadContext plus Object, and the bean reports itself as a default bean.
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

import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean implements InjectableBean, Supplier {

    /**
     * Gives the bean that declares getAllThreadContext; consulted by create and getDeclaringBean
     * each time.
     */
    private final Supplier declaringProviderSupplier;

    private final Set types;

    public SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean(Supplier declaringProviderSupplier) {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("org.eclipse.microprofile.context.ThreadContext", true, classLoader);
            types.add(cls);
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    public ThreadContext create(CreationalContext _ctx) {
        try {
            // The lookup runs under a new context owned by this bean rather than the _ctx passed
            // in.
            CreationalContextImpl _subCtx = new CreationalContextImpl<>(this);
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // Expects the declaring provider to return a ClientProxy and unwraps it with
            // arc_contextualInstance before calling the producer method; a non-proxy result throws
            // ClassCastException.
            SmallRyeContextPropagationProvider instanceProvider = (SmallRyeContextPropagationProvider) ((ClientProxy) declaringProvider.get(_subCtx)).arc_contextualInstance();
            return instanceProvider.getAllThreadContext();
        } catch (Throwable t) {
            // Any throwable, including a checked one from the producer method, leaves unchanged.
            throw rethrow(t);
        }
    }

    @Override
    public Class getBeanClass() {
        // For a producer bean the bean class is the declaring SmallRyeContextPropagationProvider,
        // not ThreadContext.
        return SmallRyeContextPropagationProvider.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "c68043203f6f169116904dabfcc66b80f3499570";
    }

    @Override
    public ThreadContext get(CreationalContext _ctx) {
        // _ctx is not used; the Singleton context receives a new context owned by this bean and
        // returns its held instance or creates one via create.
        return (ThreadContext) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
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
        // Fixed at true, marking this as a default ThreadContext bean that another bean of that
        // type can replace.
        return true;
    }

    /**
     * Erasure removes the cast's check, so the throwable escapes unwrapped; callers use throw
     * rethrow(t) so the branch ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
