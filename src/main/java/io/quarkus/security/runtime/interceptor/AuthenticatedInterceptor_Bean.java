/*
 * Describes AuthenticatedInterceptor to the ArC container as an interceptor for around-invoke
 * calls, bound by the Authenticated annotation and ranked at priority 1000. The constructor
 * resolves the bean type with the thread context class loader and records one binding literal.
 * create builds a new interceptor and fills its handler field from the reference provider returned
 * by the supplier. get wraps create and links the result to the parent creational context when
 * dependents exist. intercept casts the instance back to AuthenticatedInterceptor and forwards
 * around-invoke calls to it, and the bean also serves as its own Supplier.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.Authenticated_Shared_AnnotationLiteral;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class AuthenticatedInterceptor_Bean implements InjectableInterceptor, Supplier {

    private final Supplier injectProviderSupplier1;
    private final Set types;
    private final Set bindings;

    @Override
    public String getIdentifier() {
        return "ed7e602de88faf73d24caad56857c960e3bdedb5";
    }

    @Override
    public Class getBeanClass() {
        return AuthenticatedInterceptor.class;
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
    public AuthenticatedInterceptor create(CreationalContext context) {
        AuthenticatedInterceptor interceptor = new AuthenticatedInterceptor();
        try {
            // The provider comes from the supplier on every create call, and the child context
            // built from it ties anything the handler depends on to this interceptor's creational
            // context.
            InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
            CreationalContext injectProviderContext1 = CreationalContextImpl.child(injectProvider1, context);
            interceptor.handler = (SecurityHandler) injectProvider1.get(injectProviderContext1);
        } catch (RuntimeException e) {
            // The message names the field being injected, and the original exception stays
            // attached as the cause.
            throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityHandler io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor.handler", e);
        }
        return interceptor;
    }

    @Override
    public AuthenticatedInterceptor get(CreationalContext context) {
        AuthenticatedInterceptor interceptor = create(context);
        // Only a context that actually holds dependent instances gets the interceptor recorded on
        // its parent; otherwise get returns the bare instance.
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
            return ((AuthenticatedInterceptor) instance).intercept(ctx);
        }
        // Any type other than around-invoke returns null without touching the instance, in line
        // with intercepts.
        return null;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    public AuthenticatedInterceptor_Bean(Supplier injectProviderSupplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = injectProviderSupplier1;
            final HashSet typeClosures = new HashSet();
            typeClosures.add(Class.forName("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", true, classLoader));
            this.types = Collections.unmodifiableSet(typeClosures);
            final HashSet bindings = new HashSet();
            bindings.add(new Authenticated_Shared_AnnotationLiteral());
            this.bindings = bindings;
        } catch (Throwable undeclared$) {
            // Class.forName throws the checked ClassNotFoundException, which the constructor
            // cannot declare, so rethrow$ passes it on unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
