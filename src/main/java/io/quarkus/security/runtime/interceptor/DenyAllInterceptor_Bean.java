/*
 * Registers DenyAllInterceptor with the ArC container as an around-invoke interceptor bound by the
 * DenyAll annotation literal, at priority 1000. Construction loads the interceptor class through
 * the thread context class loader and fixes the type and binding sets. Each create call yields a
 * new DenyAllInterceptor whose handler field receives the SecurityHandler obtained from the
 * supplied reference provider. get delegates to create and attaches the instance to the parent
 * creational context only when dependents are present. Calls to intercept reach the interceptor
 * instance only for around-invoke.
 */
package io.quarkus.security.runtime.interceptor;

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

import javax.annotation.security.DenyAll_Shared_AnnotationLiteral;

public class DenyAllInterceptor_Bean implements InjectableInterceptor, Supplier {

    private final Supplier injectProviderSupplier1;
    private final Set types;
    private final Set bindings;

    @Override
    public String getIdentifier() {
        return "dc1f9d562c46e25f52b400256442636df8fc3d50";
    }

    @Override
    public Class getBeanClass() {
        return DenyAllInterceptor.class;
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
    public DenyAllInterceptor create(CreationalContext context) {
        DenyAllInterceptor interceptor = new DenyAllInterceptor();
        try {
            // The provider is taken from the supplier at create time, and the child creational
            // context derived from it links the handler's dependents to this interceptor.
            InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
            CreationalContext injectProviderContext1 = CreationalContextImpl.child(injectProvider1, context);
            interceptor.handler = (SecurityHandler) injectProvider1.get(injectProviderContext1);
        } catch (RuntimeException e) {
            // Wrapping keeps the cause while naming the injection point that failed.
            throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityHandler io.quarkus.security.runtime.interceptor.DenyAllInterceptor.handler", e);
        }
        return interceptor;
    }

    @Override
    public DenyAllInterceptor get(CreationalContext context) {
        DenyAllInterceptor interceptor = create(context);
        // The cast assumes the container passes a CreationalContextImpl; the interceptor is
        // recorded on the parent only when dependents exist.
        if (((CreationalContextImpl) context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, interceptor, context);
        }
        return interceptor;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public boolean intercepts(InterceptionType type) {
        return InterceptionType.AROUND_INVOKE.equals(type);
    }

    @Override
    public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            return ((DenyAllInterceptor) instance).intercept(ctx);
        }
        // Types other than around-invoke produce null and leave the instance untouched.
        return null;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    public DenyAllInterceptor_Bean(Supplier injectProviderSupplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = injectProviderSupplier1;
            final HashSet typeClosures = new HashSet();
            typeClosures.add(Class.forName("io.quarkus.security.runtime.interceptor.DenyAllInterceptor", true, classLoader));
            this.types = Collections.unmodifiableSet(typeClosures);
            final HashSet bindings = new HashSet();
            bindings.add(new DenyAll_Shared_AnnotationLiteral());
            this.bindings = bindings;
        } catch (Throwable undeclared$) {
            // Any throwable from loading the class, checked or not, leaves the constructor
            // unwrapped through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
