/*
 * Describes the application-scoped bean for IdentityProviderManagerCreator to the ArC container:
 * its bean types, scope, identifier and class, how to build an instance, and how to hand out
 * references. The constructor resolves the two Instance injection points and the type set once.
 * Later, create builds a plain IdentityProviderManagerCreator and fills its augmentors and
 * identityProviders fields from those injection providers. Callers asking through
 * get(CreationalContext) receive a shared client proxy, while get() exposes this bean object
 * itself as a Supplier value.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.WildcardTypeImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;

/**
 * @see io.quarkus.security.runtime.IdentityProviderManagerCreator
 */
public class IdentityProviderManagerCreator_Bean implements InjectableBean, Supplier {
    /**
     * Provider for the identityProviders field, typed Instance<IdentityProvider<? extends
     * Object>>; create reads it after the augmentors provider.
     */
    private final Supplier injectProviderSupplier2;
    /**
     * Provider for the augmentors field, typed Instance<SecurityIdentityAugmentor>; create reads
     * it first.
     */
    private final Supplier injectProviderSupplier1;
    /**
     * Bean types IdentityProviderManagerCreator and Object, held in an unmodifiable set built in
     * the constructor.
     */
    private final Set types;
    /**
     * Client proxy built lazily by proxy(); volatile so a proxy stored by one thread is seen fully
     * constructed by other threads.
     */
    private volatile IdentityProviderManagerCreator_ClientProxy proxy;

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public Object get() {
        return (Object)this;
    }

    /**
     * Reads the field once into a local and builds a proxy only when it is still null. Two threads
     * making the first call together may each build one; later calls reuse whichever proxy was
     * stored.
     */
    private IdentityProviderManagerCreator_ClientProxy proxy() {
        IdentityProviderManagerCreator_ClientProxy identityProviderManagerCreator_ClientProxy = this.proxy;
        if (identityProviderManagerCreator_ClientProxy == null) {
            identityProviderManagerCreator_ClientProxy = new IdentityProviderManagerCreator_ClientProxy(this);
            this.proxy = identityProviderManagerCreator_ClientProxy;
        }
        return identityProviderManagerCreator_ClientProxy;
    }

    /**
     * Returns the client proxy rather than a contextual instance, so each method call on the
     * reference looks up the current instance in the application context. The creational context
     * argument is not used.
     */
    @Override
    public IdentityProviderManagerCreator get(CreationalContext creationalContext) {
        return (IdentityProviderManagerCreator)(Object)this.proxy();
    }

    /**
     * Resolves every class by name through the thread context class loader and initialises all
     * three final fields. Any throwable, checked or not, leaves the constructor unchanged through
     * rethrow.
     */
    public IdentityProviderManagerCreator_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Each injection point gets the default qualifiers and an annotation set holding only
            // the @Inject literal.
            Set set = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet hashSet = new HashSet();
            InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
            hashSet.add(injectLiteral);
            // Wraps an InstanceProvider for the augmentors field in a FixedValueSupplier, which
            // create later reads back to obtain the provider.
            this.injectProviderSupplier1 = (Supplier) new FixedValueSupplier(new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader()), new Type[]{Class.forName("io.quarkus.security.identity.SecurityIdentityAugmentor", true, Thread.currentThread().getContextClassLoader())}), set, (InjectableBean)this, hashSet, Reflections.findField(IdentityProviderManagerCreator.class, "augmentors"), -1));
            Set set2 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet hashSet2 = new HashSet();
            InjectLiteral injectLiteral2 = InjectLiteral.INSTANCE;
            hashSet2.add(injectLiteral2);
            // Built the same way as the augmentors provider, but the element type is the
            // parameterised IdentityProvider<? extends Object>, made from a wildcard whose upper
            // bound is Object.
            this.injectProviderSupplier2 = (Supplier) new FixedValueSupplier(new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader()), new Type[]{new ParameterizedTypeImpl((Type)Class.forName("io.quarkus.security.identity.IdentityProvider", true, Thread.currentThread().getContextClassLoader()), new Type[]{WildcardTypeImpl.withUpperBound((Type)Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()))})}), set2, (InjectableBean)this, hashSet2, Reflections.findField(IdentityProviderManagerCreator.class, "identityProviders"), -1));
            HashSet hashSet3 = new HashSet();
            hashSet3.add(Class.forName("io.quarkus.security.runtime.IdentityProviderManagerCreator", true, classLoader));
            hashSet3.add(Class.forName("java.lang.Object", true, classLoader));
            // The set is unmodifiable, so getTypes can return the field directly without callers
            // being able to change the bean's types.
            this.types = Collections.unmodifiableSet((Set)hashSet3);
        }
        catch (Throwable throwable) {
            throw IdentityProviderManagerCreator_Bean.rethrow(throwable);
        }
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * Builds the instance with its no-argument constructor, then injects augmentors before
     * identityProviders. Each injected reference gets a child of the given creational context, so
     * it is tracked as a dependent of this instance. A RuntimeException during either injection is
     * wrapped in one that names the failing field; any other throwable passes unchanged through
     * rethrow.
     */
    @Override
    public IdentityProviderManagerCreator create(CreationalContext creationalContext) {
        try {
            Object object;
            IdentityProviderManagerCreator identityProviderManagerCreator = new IdentityProviderManagerCreator();
            try {
                object = this.injectProviderSupplier1.get();
                CreationalContext creationalContext2 = CreationalContextImpl.child((InjectableReferenceProvider)((InjectableReferenceProvider)object), (CreationalContext)creationalContext);
                // The reference is assigned straight to the field, which works because this class
                // shares a package with IdentityProviderManagerCreator.
                identityProviderManagerCreator.augmentors = (Instance)((Object)((InjectableReferenceProvider)object).get(creationalContext2));
            }
            catch (RuntimeException runtimeException) {
                throw new RuntimeException("Error injecting javax.enterprise.inject.Instance<io.quarkus.security.identity.SecurityIdentityAugmentor> io.quarkus.security.runtime.IdentityProviderManagerCreator.augmentors", (Throwable)runtimeException);
            }
            try {
                object = this.injectProviderSupplier2.get();
                CreationalContext creationalContext3 = CreationalContextImpl.child((InjectableReferenceProvider)((InjectableReferenceProvider)object), (CreationalContext)creationalContext);
                identityProviderManagerCreator.identityProviders = (Instance)((Object)((InjectableReferenceProvider)object).get(creationalContext3));
            }
            catch (RuntimeException runtimeException) {
                throw new RuntimeException("Error injecting javax.enterprise.inject.Instance<io.quarkus.security.identity.IdentityProvider<?>> io.quarkus.security.runtime.IdentityProviderManagerCreator.identityProviders", (Throwable)runtimeException);
            }
            return identityProviderManagerCreator;
        }
        catch (Throwable throwable) {
            throw IdentityProviderManagerCreator_Bean.rethrow(throwable);
        }
    }

    /**
     * Returns a fixed identifier string for this bean.
     */
    @Override
    public String getIdentifier() {
        return "bf95b11b50e8ebfa6249399d0da133fd4dca1905";
    }

    @Override
    public Class getBeanClass() {
        return IdentityProviderManagerCreator.class;
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
