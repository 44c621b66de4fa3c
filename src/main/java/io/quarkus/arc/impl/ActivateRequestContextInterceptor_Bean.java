/*
 * Describes an ActivateRequestContextInterceptor interceptor to the container: its bean class, its
 * single type, its one interceptor binding and a priority of 100. The container obtains instances
 * through get(CreationalContext), which delegates to create and links the new interceptor to the
 * parent context only when that context holds dependents. intercept then hands around-invoke calls
 * to the instance's aroundInvoke. The types and bindings sets are built once, in the constructor,
 * and returned as they are on every call.
 */
package io.quarkus.arc.impl;

import io.quarkus.arc.InjectableInterceptor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.control.ActivateRequestContext_Shared_AnnotationLiteral;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class ActivateRequestContextInterceptor_Bean implements InjectableInterceptor, Supplier {

    /**
     * Type closure with exactly one element, the interceptor class itself, wrapped unmodifiable by
     * the constructor.
     */
    private final Set types;
    /**
     * Holds a single ActivateRequestContext literal, the binding that selects which methods this
     * interceptor applies to.
     */
    private final Set bindings;

    @Override
    public String getIdentifier() {
        return "dbf1993ec212e2fe67e79bbe5aaa6fa38a029def";
    }

    @Override
    public Class getBeanClass() {
        return ActivateRequestContextInterceptor.class;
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
    public ActivateRequestContextInterceptor create(CreationalContext context) {
        return new ActivateRequestContextInterceptor();
    }

    @Override
    public ActivateRequestContextInterceptor get(CreationalContext context) {
        ActivateRequestContextInterceptor interceptor = create(context);
        // The cast assumes the container passes its own CreationalContextImpl; a plain fresh
        // interceptor with no dependents is returned without being registered.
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
        // Only AROUND_INVOKE is claimed; every other interception type, such as a lifecycle
        // callback, yields false.
        return InterceptionType.AROUND_INVOKE.equals(type);
    }

    @Override
    public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            return ((ActivateRequestContextInterceptor) instance).aroundInvoke(ctx);
        }
        // Reached only for types that intercepts() rejects, so callers that check intercepts first
        // never see this null.
        return null;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    public ActivateRequestContextInterceptor_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            final HashSet typeClosures = new HashSet();
            // Loads and initializes the class through the thread's context class loader; a
            // ClassNotFoundException or initialization error lands in the catch below.
            typeClosures.add(Class.forName("io.quarkus.arc.impl.ActivateRequestContextInterceptor", true, classLoader));
            this.types = Collections.unmodifiableSet(typeClosures);
            final HashSet bindings = new HashSet();
            bindings.add(new ActivateRequestContext_Shared_AnnotationLiteral());
            this.bindings = bindings;
        } catch (Throwable undeclared$) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
