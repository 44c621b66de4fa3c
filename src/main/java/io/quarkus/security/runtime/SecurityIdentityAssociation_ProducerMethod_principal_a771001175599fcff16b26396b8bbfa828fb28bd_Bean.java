/*
 * Describes a request-scoped bean of type Principal whose value comes from
 * SecurityIdentityAssociation.principal(). Injection points receive a shared client proxy from
 * get(CreationalContext). The proxy resolves the real Principal per request by calling back into
 * create, which asks the declaring provider for its reference, unwraps the contextual instance
 * behind that reference, and invokes principal(). A null result is rejected because a
 * normal-scoped bean must yield an instance. The bean type set is built once in the constructor
 * and exposed unmodifiable.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.security.Principal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;

public class SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    private final Supplier declaringProviderSupplier;

    /**
     * Client proxy created lazily by proxy() and then cached. The field is volatile so a proxy
     * written by one thread is visible to others.
     */
    private volatile SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy;

    public Class getScope() {
        return RequestScoped.class;
    }

    /**
     * Returns the bean itself, so the bean can also be handed out as its own supplier.
     */
    public Object get() {
        return this;
    }

    @Override
    public Principal create(CreationalContext creationalContext) {
        // The declaring provider returns a client proxy, so arc_contextualInstance is needed to
        // reach the SecurityIdentityAssociation of the current request before principal() is
        // called.
        java.security.Principal instance = ((SecurityIdentityAssociation) ((ClientProxy)((InjectableReferenceProvider<?>) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this))).arc_contextualInstance()).principal();
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.security.runtime.SecurityIdentityAssociation.principal()");
        }
    }

    @Override
    public Principal get(CreationalContext creationalContext) {
        // Callers all get the cached proxy and the creational context is ignored. The real
        // Principal is looked up each time a proxy method runs.
        return (java.security.Principal)proxy();
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean)declaringProviderSupplier.get();
    }

    public SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set<Type> types = new HashSet<>();
            // Principal and Object are the types this bean can be injected as.
            types.add(Class.forName("java.security.Principal", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            throw rethrow(e);
        }
    }

    @Override
    public Class getBeanClass() {
        return SecurityIdentityAssociation.class;
    }

    @Override
    public String getIdentifier() {
        return "6dc00d4b5ffdeedbd740d9655d094ccf7725f9b0";
    }

    private SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy() {
        SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy = this.proxy;
        // The check and the assignment are not locked. Concurrent first calls may each build a
        // proxy, and the last write is kept. Every such proxy delegates through this same bean.
        if(proxy == null) {
            proxy = new SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
