/*
 * Describes the request-scoped SecurityIdentityProxy bean, exposed under the SecurityIdentity and
 * SecurityIdentityProxy types. create builds a new SecurityIdentityProxy per request and fills its
 * association field from the injected SecurityIdentityAssociation provider. It uses a child
 * creational context, so the dependency is tied to the new instance. get(CreationalContext) never
 * returns that instance directly. It hands out a cached SecurityIdentityProxy_ClientProxy that
 * resolves the per-request instance on each call.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityProxy_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    /**
     * Provider of the SecurityIdentityAssociation injected into each new instance. It is read each
     * time create runs.
     */
    private final Supplier injectProviderSupplier;

    private volatile SecurityIdentityProxy_ClientProxy proxy;

    public Class getScope() {
        return RequestScoped.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public SecurityIdentityProxy create(CreationalContext creationalContext) {
        SecurityIdentityProxy instance = new SecurityIdentityProxy();
        CreationalContextImpl creationalContextImpl;
        try {
            Object injectProvider = injectProviderSupplier.get();
            // The child context records the injected reference under the creational context of the
            // instance being created.
            creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.association = (SecurityIdentityAssociation)((InjectableReferenceProvider<?>)injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            // A runtime failure while resolving or injecting is wrapped with a message naming the
            // injection point, and the original exception is kept as the cause.
            throw new RuntimeException("Error injecting io.quarkus.security.runtime.SecurityIdentityAssociation io.quarkus.security.runtime.SecurityIdentityProxy.association", e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    private SecurityIdentityProxy_ClientProxy proxy() {
        SecurityIdentityProxy_ClientProxy proxy = this.proxy;
        if(proxy == null) {
            proxy = new SecurityIdentityProxy_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public SecurityIdentityProxy get(CreationalContext creationalContext) {
        // Returns the shared client proxy. The cast holds because the proxy class extends
        // SecurityIdentityProxy.
        return (SecurityIdentityProxy)proxy();
    }

    @Override
    public Class getBeanClass() {
        return SecurityIdentityProxy.class;
    }

    @Override
    public String getIdentifier() {
        return "3fe7767cea7608ae785d5ac61e84fcc0f58d1622";
    }

    public SecurityIdentityProxy_Bean(Supplier injectProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier = injectProviderSupplier;
            Set<Type> types = new HashSet<>();
            // Listing SecurityIdentity lets injection points of that interface resolve to this
            // bean.
            types.add(Class.forName("io.quarkus.security.identity.SecurityIdentity", true, classLoader));
            types.add(Class.forName("io.quarkus.security.runtime.SecurityIdentityProxy", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
