/*
 * Describes the singleton SecurityHandler bean, typed as SecurityHandler and Object, to the ArC
 * container. create makes a new SecurityHandler and fills its constrainer field from the reference
 * provider returned by the supplier, wrapping any runtime failure with the field name. get hands
 * the request to the active Singleton context with a fresh creational context instead of calling
 * create itself.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SecurityHandler_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    private final Supplier injectProviderSupplier;

    public Class getScope() {
        return Singleton.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public SecurityHandler create(CreationalContext creationalContext) {
        SecurityHandler instance = new SecurityHandler();
        try {
            // The provider is fetched from the supplier inside create, and the child creational
            // context made from it ties the constrainer's dependents to the handler being built.
            Object injectProvider = injectProviderSupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.constrainer = (SecurityConstrainer) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityConstrainer io.quarkus.security.runtime.interceptor.SecurityHandler.constrainer", e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public SecurityHandler get(CreationalContext creationalContext) {
        // The incoming creational context is not used; a new one bound to this bean goes to the
        // Singleton context.
        return (SecurityHandler) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Class getBeanClass() {
        return SecurityHandler.class;
    }

    @Override
    public String getIdentifier() {
        return "c0a4a0bcb4fe9fab090277d77752bad39d5502f6";
    }

    public SecurityHandler_Bean(Supplier injectProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier = injectProviderSupplier;
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("io.quarkus.security.runtime.interceptor.SecurityHandler", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException from Class.forName is rethrown as is, with no
            // throws clause on the constructor.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
