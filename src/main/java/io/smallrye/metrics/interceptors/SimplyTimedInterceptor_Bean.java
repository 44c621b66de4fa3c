/*
 * Describes SimplyTimedInterceptor to the container and creates its instances. It exposes the
 * interceptor's type, one SimplyTimed binding literal and its priority, and it handles both method
 * and constructor interception. The constructor loads the interceptor class and sets up two
 * dependency suppliers. One gives metadata about the intercepted bean; the other, passed in, gives
 * the MetricRegistry. create resolves both, in that order, under child creational contexts. get
 * wraps create and links the instance to its parent. intercept sends around-invoke to
 * simplyTimedMethod and around-construct to simplyTimedConstructor.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.AnnotationLiterals;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InterceptedBeanMetadataProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.metrics.MetricRegistry;
import org.eclipse.microprofile.metrics.annotation.SimplyTimed_Shared_AnnotationLiteral;

public class SimplyTimedInterceptor_Bean implements InjectableInterceptor, Supplier {

    private final Set bindings;

    private final Set types;

    private final Supplier interceptedBeanMetadataSupplier;

    private final Supplier metricRegistrySupplier;

    public SimplyTimedInterceptor_Bean(Supplier metricRegistrySupplier) {
        // Failures during setup are rethrown through rethrow$ without wrapping, so checked
        // exceptions escape a constructor that declares none.
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // FixedValueSupplier always hands back the same InterceptedBeanMetadataProvider, so
            // every create call resolves the intercepted bean's metadata through one provider
            // object.
            this.interceptedBeanMetadataSupplier = new FixedValueSupplier(new InterceptedBeanMetadataProvider());
            this.metricRegistrySupplier = metricRegistrySupplier;
            Set types = new HashSet();
            // initialize set to true runs the interceptor class's static initializers while the
            // thread context class loader loads it.
            types.add(Class.forName("io.smallrye.metrics.interceptors.SimplyTimedInterceptor", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
            Set bindings = new HashSet();
            // The binding is a single literal built with fixed member values, including the unit
            // string nanoseconds; the set holds just this one entry.
            bindings.add(new SimplyTimed_Shared_AnnotationLiteral(false, "", "", "", false,
                    AnnotationLiterals.EMPTY_STRING_ARRAY, "nanoseconds"));
            this.bindings = bindings;
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     *
     * @return The bean class
     */
    public Class<?> getBeanClass() {
        return io.smallrye.metrics.interceptors.SimplyTimedInterceptor.class;
    }

    /**
     * Create a new instance of "SimplyTimedInterceptor". Use {@link #get(CreationalContext)} to obtain an
     * instance that can be safely injected to a client.
     * 
     * @see io.smallrye.metrics.interceptors.SimplyTimedInterceptor
     */
    public SimplyTimedInterceptor create(CreationalContext creationalContext) {
        // The arguments follow the constructor's parameter order: the Bean metadata first, then
        // the MetricRegistry. Each is obtained from its provider under its own child of
        // creationalContext, and each supplier is called twice, once to get the provider and once
        // to build the child context.
        return new SimplyTimedInterceptor(
                (Bean) ((InjectableReferenceProvider) interceptedBeanMetadataSupplier.get())
                        .get(CreationalContextImpl.child((InjectableReferenceProvider) interceptedBeanMetadataSupplier.get(), creationalContext)),
                (MetricRegistry) ((InjectableReferenceProvider) metricRegistrySupplier.get())
                        .get(CreationalContextImpl.child((InjectableReferenceProvider) metricRegistrySupplier.get(), creationalContext)));
    }

    @Override
    public SimplyTimedInterceptor get(CreationalContext creationalContext) {
        SimplyTimedInterceptor instance = create(creationalContext);
        // The instance is registered with the parent only if resolving its dependencies left
        // dependent instances in the creational context, so those are tracked along with it.
        if (((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        }
        return instance;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public String getIdentifier() {
        return "e661a10d88bf10c1f5944e16d57f1fb1d7f7d74d";
    }

    @Override
    public int getPriority() {
        return 1010;
    }

    @Override
    public Set getInterceptorBindings() {
        return bindings;
    }

    @Override
    public boolean intercepts(InterceptionType interceptionType) {
        // Both AROUND_INVOKE and AROUND_CONSTRUCT return true; every other interception kind
        // returns false.
        return InterceptionType.AROUND_INVOKE.equals(interceptionType)
                || InterceptionType.AROUND_CONSTRUCT.equals(interceptionType);
    }

    @Override
    public Object intercept(InterceptionType interceptionType, Object instance, InvocationContext ctx) throws Exception {
        // For a method call, the result of simplyTimedMethod is returned, so the intercepted
        // method's return value reaches the caller through this path.
        if (InterceptionType.AROUND_INVOKE.equals(interceptionType)) {
            return ((SimplyTimedInterceptor) instance).simplyTimedMethod(ctx);
        }
        if (InterceptionType.AROUND_CONSTRUCT.equals(interceptionType)) {
            ((SimplyTimedInterceptor) instance).simplyTimedConstructor(ctx);
        }
        // Reached for AROUND_CONSTRUCT and for any unhandled type. Constructor interception
        // produces no value here, so null is returned.
        return null;
    }

    @Override
    public Object get() {
        // Supplies this bean itself
        return this;
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as it is; the
        // declared RuntimeException return type only lets callers write throw rethrow$(e).
        throw (T) thrown;
    }

}
