/*
 * Provides the container's interceptor bean for ConcurrentGaugeInterceptor: it builds each
 * instance from two injected dependencies, the intercepted bean's metadata and a MetricRegistry,
 * and routes around-invoke and around-construct calls to the instance's countedMethod and
 * countedConstructor. The constructor fixes the bean type set and the binding set once, and the
 * getters return them as they are. get(CreationalContext) wraps create and ties the new instance
 * to its parent context.
 */
package io.smallrye.metrics.interceptors;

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
import org.eclipse.microprofile.metrics.annotation.ConcurrentGauge_Shared_AnnotationLiteral;

public class ConcurrentGaugeInterceptor_Bean implements InjectableInterceptor, Supplier {

    /**
     * Always wraps an InterceptedBeanMetadataProvider, whose value is the Bean being intercepted.
     */
    private final Supplier injectProviderSupplier1;
    /**
     * Comes from the caller and must yield an InjectableReferenceProvider whose value is a
     * MetricRegistry, or the casts in create fail.
     */
    private final Supplier injectProviderSupplier2;
    private final Set types;
    private final Set bindings;

    @Override
    public String getIdentifier() {
        return "548cb8479f6ac64f2c41478b4d64e2449d77af27";
    }

    @Override
    public Class getBeanClass() {
        return ConcurrentGaugeInterceptor.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Set getInterceptorBindings() {
        return bindings;
    }

    @Override
    public ConcurrentGaugeInterceptor create(CreationalContext context) {
        InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
        // Each dependency gets its own child context, so any dependent objects it creates belong
        // to this interceptor's context and are released with it.
        CreationalContext injectProviderContext1 = CreationalContextImpl.child(injectProvider1, context);
        Bean bean1 = (Bean) injectProvider1.get(injectProviderContext1);
        InjectableReferenceProvider injectProvider2 = (InjectableReferenceProvider) this.injectProviderSupplier2.get();
        CreationalContext injectProviderContext2 = CreationalContextImpl.child(injectProvider2, context);
        MetricRegistry registry = (MetricRegistry) injectProvider2.get(injectProviderContext2);
        return new ConcurrentGaugeInterceptor(bean1, registry);
    }

    @Override
    public ConcurrentGaugeInterceptor get(CreationalContext context) {
        ConcurrentGaugeInterceptor interceptor = create(context);
        // Assumes the context is a CreationalContextImpl, and any other kind throws
        // ClassCastException. The instance is registered with the parent only when dependents were
        // recorded.
        if (((CreationalContextImpl) context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, interceptor, context);
        }
        return interceptor;
    }

    @Override
    public Object get() {
        // The bean acts as its own Supplier, so callers holding a Supplier get this same object
        // back.
        return this;
    }

    @Override
    public int getPriority() {
        // The priority is fixed, and in CDI an interceptor with a lower number runs before one
        // with a higher number.
        return 1010;
    }

    @Override
    public boolean intercepts(InterceptionType type) {
        // Only AROUND_INVOKE and AROUND_CONSTRUCT are accepted, so the container sends no other
        // kind to intercept.
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            return true;
        } else if (InterceptionType.AROUND_CONSTRUCT.equals(type)) {
            return true;
        }
        return false;
    }

    @Override
    public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            // The value returned by countedMethod becomes the intercepted method's result.
            return ((ConcurrentGaugeInterceptor) instance).countedMethod(ctx);
        } else if (InterceptionType.AROUND_CONSTRUCT.equals(type)) {
            ((ConcurrentGaugeInterceptor) instance).countedConstructor(ctx);
            // Around-construct always yields null here, and nothing that countedConstructor
            // produces is passed on.
            return null;
        }
        // Reached only for types that intercepts rejects.
        return null;
    }

    public ConcurrentGaugeInterceptor_Bean(Supplier injectProviderSupplier2) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = new FixedValueSupplier(new InterceptedBeanMetadataProvider());
            this.injectProviderSupplier2 = injectProviderSupplier2;
            final HashSet typeClosures = new HashSet();
            // The class is loaded through the thread's context class loader and initialized right
            // away, so the type set holds that loader's Class object.
            final Class<?> type = Class.forName("io.smallrye.metrics.interceptors.ConcurrentGaugeInterceptor",
                    true, classLoader);
            typeClosures.add(type);
            this.types = Collections.unmodifiableSet(typeClosures);
            final HashSet bindings = new HashSet();
            bindings.add(
                    new ConcurrentGauge_Shared_AnnotationLiteral(
                            false,
                            "",
                            "",
                            "",
                            false,
                            AnnotationLiterals.EMPTY_STRING_ARRAY,
                            "none"));
            this.bindings = bindings;
        } catch (Throwable undeclared$) {
            // Any failure, such as ClassNotFoundException, leaves the constructor unwrapped even
            // though no checked exception is declared.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so thrown leaves as it is. The RuntimeException return type
        // lets callers write throw rethrow$(...) so every path visibly ends.
        throw (T) thrown;
    }

}
