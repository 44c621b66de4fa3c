/*
 * Describes MetricsInterceptor to the container and builds instances of it. It supplies the
 * interceptor's types, its single binding and its priority, and it reports which interception
 * kinds it handles. The constructor loads the interceptor class and records one binding literal.
 * create obtains a MetricRegistry from the supplied provider under a child creational context. get
 * wraps create and links the instance to its parent context. At interception time only
 * around-construct is handled, and it is passed on to the instance's metrics method.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.metrics.MetricRegistry;

public class MetricsInterceptor_Bean implements InjectableInterceptor, Supplier {

    private final Set bindings;

    private final Set types;

    private final Supplier metricRegistrySupplier;

    public MetricsInterceptor_Bean(Supplier metricRegistrySupplier) {
        // Any failure here, for example the class not being found, leaves through rethrow$
        // unchanged, so checked exceptions escape a constructor that declares none.
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.metricRegistrySupplier = metricRegistrySupplier;
            Set types = new HashSet();
            // Loading with initialize set to true runs the class's static initializers, using the
            // thread context class loader rather than this class's loader.
            types.add(Class.forName("io.smallrye.metrics.interceptors.MetricsInterceptor", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
            Set bindings = new HashSet();
            bindings.add(new MetricsBinding_Shared_AnnotationLiteral());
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
        return io.smallrye.metrics.interceptors.MetricsInterceptor.class;
    }

    /**
     * Create a new instance of "MetricsInterceptor". Use {@link #get(CreationalContext)} to obtain an
     * instance that can be safely injected to a client.
     * 
     * @see io.smallrye.metrics.interceptors.MetricsInterceptor
     */
    public MetricsInterceptor create(CreationalContext creationalContext) {
        // The supplier is called twice: once for the provider that yields the registry, and once
        // for the provider that the child creational context is created for. This ties anything
        // the registry lookup creates to creationalContext.
        return new MetricsInterceptor(
                (MetricRegistry) ((InjectableReferenceProvider) metricRegistrySupplier.get())
                        .get(CreationalContextImpl.child((InjectableReferenceProvider) metricRegistrySupplier.get(), creationalContext)));
    }

    @Override
    public MetricsInterceptor get(CreationalContext creationalContext) {
        MetricsInterceptor instance = create(creationalContext);
        // The instance is added to the parent only when the creational context reports dependent
        // instances, so that those dependents are tracked together with it.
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
        return "8dcd5740199c321f0598d50a260df41daeb95dd6";
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public Set getInterceptorBindings() {
        return bindings;
    }

    @Override
    public boolean intercepts(InterceptionType interceptionType) {
        // Only AROUND_CONSTRUCT returns true; AROUND_INVOKE and every other kind return false.
        return InterceptionType.AROUND_CONSTRUCT.equals(interceptionType);
    }

    @Override
    public Object intercept(InterceptionType interceptionType, Object instance, InvocationContext ctx) throws Exception {
        // intercept returns null for every interception type; the metrics call is made only for
        // its effect, and nothing it might produce is passed back.
        if (InterceptionType.AROUND_CONSTRUCT.equals(interceptionType)) {
            ((MetricsInterceptor) instance).metrics(ctx);
        }
        return null;
    }

    @Override
    public Object get() {
        // Supplies this bean itself
        return this;
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is;
        // the RuntimeException return type lets callers write throw rethrow$(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }

}
