/*
 * Describes HttpAuthenticator to the container as an application-scoped bean with two Instance
 * constructor parameters and one injected field. The constructor prepares fixed providers for
 * Instance<HttpAuthenticationMechanism> and Instance<IdentityProvider<?>>, and keeps the supplier
 * it is given for the IdentityProviderManager. create resolves both Instance values under child
 * creational contexts, constructs the authenticator with them, then sets identityProviderManager.
 * get does not return the instance itself but a lazily built HttpAuthenticator_ClientProxy, which
 * reaches the real instance through the application context.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.lang.reflect.Member;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

public class HttpAuthenticator_Bean implements InjectableBean, Supplier {

    /**
     * Volatile so a proxy published by proxy() on one thread is fully visible to other threads
     * reading the field.
     */
    private volatile HttpAuthenticator_ClientProxy proxy;

    private final Supplier mechanismsSupplier;

    private final Supplier providersSupplier;

    private final Supplier identityProviderManagerSupplier;

    private final Set types;

    public HttpAuthenticator_Bean(Supplier identityProviderManagerSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // The constructor member found here is passed to each InstanceProvider together with a
            // parameter index, to identify which injection point the provider serves.
            Member constructor = Reflections.findConstructor(HttpAuthenticator.class, Instance.class, Instance.class);
            ParameterizedTypeImpl mechanismsType = new ParameterizedTypeImpl(Class.forName("javax.enterprise.inject.Instance", true, classLoader),
                    Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism", true, classLoader));
            InstanceProvider mechanismsProvider = new InstanceProvider(mechanismsType, Qualifiers.IP_DEFAULT_QUALIFIERS, this, new HashSet(), constructor, 0);
            this.mechanismsSupplier = new FixedValueSupplier(mechanismsProvider);
            ParameterizedTypeImpl providersType = new ParameterizedTypeImpl(Class.forName("javax.enterprise.inject.Instance", true, classLoader),
                    new ParameterizedTypeImpl(Class.forName("io.quarkus.security.identity.IdentityProvider", true, classLoader), WildcardTypeImpl.defaultInstance()));
            // Index 1 marks the second constructor parameter; its IdentityProvider type argument
            // is a wildcard, so it matches IdentityProvider beans of any type argument.
            InstanceProvider providersProvider = new InstanceProvider(providersType, Qualifiers.IP_DEFAULT_QUALIFIERS, this, new HashSet(), constructor, 1);
            this.providersSupplier = new FixedValueSupplier(providersProvider);
            // Kept as given and only called inside create, not during construction.
            this.identityProviderManagerSupplier = identityProviderManagerSupplier;
            Set types = new HashSet();
            types.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticator", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public HttpAuthenticator create(CreationalContext creationalContext) {
        InjectableReferenceProvider mechanismsProvider = (InjectableReferenceProvider) mechanismsSupplier.get();
        // Each dependency gets a child of the passed creational context, so dependent objects
        // created for it are tied to this authenticator's creation.
        Instance mechanisms = (Instance) mechanismsProvider.get(CreationalContextImpl.child(mechanismsProvider, creationalContext));
        InjectableReferenceProvider providersProvider = (InjectableReferenceProvider) providersSupplier.get();
        Instance providers = (Instance) providersProvider.get(CreationalContextImpl.child(providersProvider, creationalContext));
        // Constructor injection comes first and field injection after it, so
        // identityProviderManager is still null while the HttpAuthenticator constructor runs.
        HttpAuthenticator instance = new HttpAuthenticator(mechanisms, providers);
        try {
            Object injectProvider = identityProviderManagerSupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.identityProviderManager = (IdentityProviderManager) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            // Any runtime failure while resolving the field is wrapped with a message naming the
            // field, keeping the original exception as the cause.
            throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.vertx.http.runtime.security.HttpAuthenticator.identityProviderManager", e);
        }
        return instance;
    }

    @Override
    public HttpAuthenticator get(CreationalContext creationalContext) {
        // Injection points receive the proxy, never the contextual instance; the passed creational
        // context is not used.
        return proxy();
    }

    private HttpAuthenticator_ClientProxy proxy() {
        HttpAuthenticator_ClientProxy proxy = this.proxy;
        // Two threads may both see null and each build a proxy; the later write wins, and both
        // proxies resolve through this same bean.
        if (proxy == null) {
            proxy = new HttpAuthenticator_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return HttpAuthenticator.class;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public String getIdentifier() {
        return "d464dbe1801605d19672b28af98d864be3ecec15";
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
