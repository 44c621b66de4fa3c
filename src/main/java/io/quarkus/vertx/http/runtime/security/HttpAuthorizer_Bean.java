/*
 * Describes HttpAuthorizer to the container as a singleton bean with one Instance constructor
 * parameter and two injected fields. The constructor prepares a fixed provider for
 * Instance<HttpSecurityPolicy>, and stores the suppliers it receives for the HttpAuthenticator and
 * IdentityProviderManager injections. create resolves the policies, constructs the authorizer,
 * then sets httpAuthenticator and identityProviderManager in that order. get returns the instance
 * held by the active singleton context, which calls create once when it has none.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.security.identity.IdentityProviderManager;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

public class HttpAuthorizer_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    private final Supplier policiesSupplier;

    /**
     * Holds a supplier of a reference provider rather than the authenticator itself; it is invoked
     * only inside create.
     */
    private final Supplier httpAuthenticatorSupplier;

    private final Supplier identityProviderManagerSupplier;

    public Class getScope() {
        return Singleton.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public HttpAuthorizer create(CreationalContext creationalContext) {
        InjectableReferenceProvider policiesProvider = (InjectableReferenceProvider) policiesSupplier.get();
        // The policies are resolved under a child of the passed creational context, so dependent
        // objects created for them are tied to this authorizer's creation.
        Instance policies = (Instance) policiesProvider.get(CreationalContextImpl.child(policiesProvider, creationalContext));
        // Fields are assigned only after construction, so the HttpAuthorizer constructor sees
        // httpAuthenticator and identityProviderManager still null.
        HttpAuthorizer instance = new HttpAuthorizer(policies);
        try {
            Object injectProvider = httpAuthenticatorSupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.httpAuthenticator = (HttpAuthenticator) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            // Wrapping keeps the original exception as the cause and names the failing field; a
            // failure here stops create before identityProviderManager is set.
            throw new RuntimeException("Error injecting io.quarkus.vertx.http.runtime.security.HttpAuthenticator io.quarkus.vertx.http.runtime.security.HttpAuthorizer.httpAuthenticator", e);
        }
        try {
            Object injectProvider = identityProviderManagerSupplier.get();
            CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider<?>) injectProvider, creationalContext);
            instance.identityProviderManager = (IdentityProviderManager) ((InjectableReferenceProvider<?>) injectProvider).get(creationalContextImpl);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.vertx.http.runtime.security.HttpAuthorizer.identityProviderManager", e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public HttpAuthorizer get(CreationalContext creationalContext) {
        // Goes through the singleton context rather than calling create, so every call shares one
        // instance; the creational context argument is ignored.
        return (HttpAuthorizer) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Class getBeanClass() {
        return HttpAuthorizer.class;
    }

    @Override
    public String getIdentifier() {
        return "2e93f0e50cf71586f5bc8dacf29ec0b460d46a13";
    }

    public HttpAuthorizer_Bean(Supplier httpAuthenticatorSupplier, Supplier identityProviderManagerSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            ParameterizedTypeImpl policiesType = new ParameterizedTypeImpl(Class.forName("javax.enterprise.inject.Instance", true, classLoader),
                    Class.forName("io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy", true, classLoader));
            // This constructor member, with parameter index 0 below, tells the InstanceProvider
            // which injection point it serves.
            Member constructor = Reflections.findConstructor(HttpAuthorizer.class, Instance.class);
            InstanceProvider policiesProvider = new InstanceProvider(policiesType, Qualifiers.IP_DEFAULT_QUALIFIERS, this, new HashSet(), constructor, 0);
            this.policiesSupplier = new FixedValueSupplier(policiesProvider);
            this.httpAuthenticatorSupplier = httpAuthenticatorSupplier;
            this.identityProviderManagerSupplier = identityProviderManagerSupplier;
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthorizer", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            // Catches Throwable, so missing classes and reflection failures alike leave through
            // rethrow without being wrapped.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
