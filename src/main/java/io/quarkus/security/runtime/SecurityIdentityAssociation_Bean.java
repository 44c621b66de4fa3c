/*
 * Describes the request-scoped SecurityIdentityAssociation bean, with bean types
 * SecurityIdentityAssociation, CurrentIdentityAssociation and Object. Its one dependency, the
 * identityProviderManager field, comes from a provider passed in as a Supplier, and create fills
 * that field after constructing the instance. References from get(CreationalContext) are a client
 * proxy, so a single reference resolves its own instance in each request.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * @see io.quarkus.security.runtime.SecurityIdentityAssociation
 */
public class SecurityIdentityAssociation_Bean implements InjectableBean,
Supplier {
    /**
     * Supplier of the provider for the identityProviderManager field; create casts its result to
     * InjectableReferenceProvider.
     */
    private final Supplier injectProviderSupplier1;
    private final Set types;
    /**
     * Built lazily by proxy(); volatile so other threads see the stored proxy fully constructed.
     */
    private volatile SecurityIdentityAssociation_ClientProxy proxy;

    /**
     * Keeps the supplier without calling it, so the provider is resolved only when an instance is
     * created.
     */
    public SecurityIdentityAssociation_Bean(Supplier supplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = supplier;
            HashSet hashSet = new HashSet();
            hashSet.add(Class.forName("io.quarkus.security.runtime.SecurityIdentityAssociation", true, classLoader));
            hashSet.add(Class.forName("io.quarkus.security.identity.CurrentIdentityAssociation", true, classLoader));
            hashSet.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet((Set)hashSet);
        }
        catch (Throwable throwable) {
            throw SecurityIdentityAssociation_Bean.rethrow(throwable);
        }
    }

    /**
     * Constructs the association, then injects identityProviderManager from the supplied provider
     * under a child of the given creational context, so that reference becomes a dependent of this
     * instance. A RuntimeException while injecting is wrapped in one that names the field; any
     * other throwable passes unchanged through rethrow.
     */
    @Override
    public SecurityIdentityAssociation create(CreationalContext creationalContext) {
        try {
            SecurityIdentityAssociation securityIdentityAssociation = new SecurityIdentityAssociation();
            try {
                Object object = this.injectProviderSupplier1.get();
                CreationalContext creationalContext2 = CreationalContextImpl.child((InjectableReferenceProvider)((InjectableReferenceProvider)object), (CreationalContext)creationalContext);
                securityIdentityAssociation.identityProviderManager = (IdentityProviderManager)((Object)((InjectableReferenceProvider)object).get(creationalContext2));
            }
            catch (RuntimeException runtimeException) {
                throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.security.runtime.SecurityIdentityAssociation.identityProviderManager", (Throwable)runtimeException);
            }
            return securityIdentityAssociation;
        }
        catch (Throwable throwable) {
            throw SecurityIdentityAssociation_Bean.rethrow(throwable);
        }
    }

    @Override
    public Class getBeanClass() {
        return SecurityIdentityAssociation.class;
    }

    /**
     * Returns the shared client proxy; the instance for the current request is chosen only when a
     * method is called on it.
     */
    @Override
    public SecurityIdentityAssociation get(CreationalContext creationalContext) {
        return (SecurityIdentityAssociation)(Object)this.proxy();
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return RequestScoped.class;
    }

    @Override
    public Object get() {
        return (Object)this;
    }

    /**
     * Returns a fixed identifier string for this bean.
     */
    @Override
    public String getIdentifier() {
        return "aba1c02763d7b5960e5b4bb68a012c84567f5f56";
    }

    /**
     * Builds the proxy only if none is stored yet; concurrent first calls may each build one, and
     * later calls reuse the stored one.
     */
    private SecurityIdentityAssociation_ClientProxy proxy() {
        SecurityIdentityAssociation_ClientProxy securityIdentityAssociation_ClientProxy = this.proxy;
        if (securityIdentityAssociation_ClientProxy == null) {
            securityIdentityAssociation_ClientProxy = new SecurityIdentityAssociation_ClientProxy(this);
            this.proxy = securityIdentityAssociation_ClientProxy;
        }
        return securityIdentityAssociation_ClientProxy;
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
