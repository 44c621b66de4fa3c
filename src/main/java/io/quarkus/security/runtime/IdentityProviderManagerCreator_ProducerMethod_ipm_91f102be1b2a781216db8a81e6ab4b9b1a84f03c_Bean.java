/*
 * Describes the application-scoped bean produced by IdentityProviderManagerCreator.ipm(), with
 * bean types IdentityProviderManager and Object; its declaring bean is passed in from outside.
 * create obtains a reference to the declaring bean, unwraps it to the real contextual instance,
 * calls ipm() on that and rejects a null result. References from get(CreationalContext) are a
 * lazily built client proxy, so the producer runs when the context first needs an instance, not
 * when the reference is taken.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;

public class IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean
implements InjectableBean,
Supplier {
    /**
     * Yields the declaring bean. getDeclaringBean casts its result to InjectableBean and create
     * casts it to InjectableReferenceProvider, so the object must be both.
     */
    private final Supplier declaringProviderSupplier;
    /**
     * Built lazily by proxy(); volatile so other threads see a fully constructed proxy.
     */
    private volatile IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy proxy;
    private final Set types;

    /**
     * Reads the field once and builds a proxy only if none is stored yet; concurrent first calls
     * may each build one, and later calls reuse the stored one.
     */
    private IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy proxy() {
        IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy = this.proxy;
        if (identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy == null) {
            identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy = new IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy(this);
            this.proxy = identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy;
        }
        return identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean)this.declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "37649690a7c829cbe64bf9c20b28df60672899be";
    }

    @Override
    public IdentityProviderManager create(CreationalContext creationalContext) {
        try {
            // A new creational context owned by this bean is used for the declaring-bean lookup;
            // the argument passed to create is not used.
            Object object = new CreationalContextImpl(this);
            // The declaring bean's reference is cast to ClientProxy and unwrapped with
            // arc_contextualInstance before ipm() is called on the real instance. If that
            // reference is not a ClientProxy, the cast throws ClassCastException, which leaves
            // through rethrow.
            IdentityProviderManager identityProviderManager = ((IdentityProviderManagerCreator)((ClientProxy)((InjectableReferenceProvider)this.declaringProviderSupplier.get()).get((CreationalContext)object)).arc_contextualInstance()).ipm();
            if (identityProviderManager != null) {
                return identityProviderManager;
            }
            // This enforces the CDI rule that a normal-scoped producer may not return null.
            throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.security.runtime.IdentityProviderManagerCreator.ipm()");
        }
        catch (Throwable throwable) {
            throw IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean.rethrow(throwable);
        }
    }

    /**
     * Returns the client proxy, not a produced manager; each call on it fetches the manager from
     * the application context.
     */
    @Override
    public IdentityProviderManager get(CreationalContext creationalContext) {
        return (IdentityProviderManager)(Object)this.proxy();
    }

    @Override
    public Class getBeanClass() {
        return IdentityProviderManagerCreator.class;
    }

    /**
     * Stores the declaring-bean supplier without calling it, so the declaring bean is resolved
     * only later, in create or getDeclaringBean. Both type classes are loaded by name through the
     * thread context class loader.
     */
    public IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean(Supplier supplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = supplier;
            HashSet hashSet = new HashSet();
            hashSet.add(Class.forName("java.lang.Object", true, classLoader));
            hashSet.add(Class.forName("io.quarkus.security.identity.IdentityProviderManager", true, classLoader));
            this.types = Collections.unmodifiableSet((Set)hashSet);
        }
        catch (Throwable throwable) {
            throw IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean.rethrow(throwable);
        }
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Object get() {
        return (Object)this;
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
