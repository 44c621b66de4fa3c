/*
 * Describes the singleton SecurityConstrainer bean to the ArC container, with SecurityConstrainer
 * and Object as its types. create builds a new SecurityConstrainer and injects its identity field
 * and then its storage field, each from the reference provider returned by its own supplier. get
 * does not call create itself. It asks the active Singleton context for the instance, giving it a
 * fresh creational context, and leaves it to that context whether an existing instance is reused.
 * The bean is also its own Supplier.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SecurityConstrainer_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    private final Supplier identitySupplier;

    private final Supplier storageSupplier;

    public Class getScope() {
        return Singleton.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public SecurityConstrainer create(CreationalContext creationalContext) {
        SecurityConstrainer instance = new SecurityConstrainer();
        try {
            // Identity is injected before storage, so a failure here stops create before the
            // storage provider is asked for anything.
            Object injectProvider = identitySupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.identity = (SecurityIdentity) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            // Each injection failure is wrapped with the field it was filling, keeping the
            // original exception as cause.
            throw new RuntimeException("Error injecting io.quarkus.security.identity.SecurityIdentity io.quarkus.security.runtime.interceptor.SecurityConstrainer.identity", e);
        }
        try {
            Object injectProvider = storageSupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.storage = (SecurityCheckStorage) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityCheckStorage io.quarkus.security.runtime.interceptor.SecurityConstrainer.storage", e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public SecurityConstrainer get(CreationalContext creationalContext) {
        // The creational context argument is ignored; a new CreationalContextImpl bound to this
        // bean is passed to the Singleton context instead.
        return (SecurityConstrainer) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Class getBeanClass() {
        return SecurityConstrainer.class;
    }

    @Override
    public String getIdentifier() {
        return "20276a2662fe9c7954a4032e0bcede55c7a12722";
    }

    public SecurityConstrainer_Bean(Supplier identitySupplier, Supplier storageSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.identitySupplier = identitySupplier;
            this.storageSupplier = storageSupplier;
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("io.quarkus.security.runtime.interceptor.SecurityConstrainer", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught here, and rethrow passes it on without
            // wrapping or a throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
