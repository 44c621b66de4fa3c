/*
 * Builds and describes the application-scoped container bean for InfinispanCacheManager. The
 * constructor sets the bean's types and qualifiers and the three providers its fields are injected
 * from. create() fills the fields and then calls init(), and destroy() reverses that. Callers that
 * ask the bean for its instance through get(ctx) receive a single cached client proxy rather than
 * the manager itself.
 */
package org.kie.kogito.persistence.infinispan.cache;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.literal.InjectLiteral;

/**
 * CDI bean for {@link org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager}
 */
public class InfinispanCacheManager_Bean implements InjectableBean<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager>, Supplier<Object> {
    /**
     * These suppliers feed, in order, the cacheTemplateName config value, the RemoteCacheManager
     * and the JsonDataFormatMarshaller fields. Each is asked for its provider anew on every
     * create() call.
     */
    private final Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier1;
    private final Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier2;
    private final Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier3;
    /**
     * Held as unmodifiable sets built once in the constructor, so callers of the getters cannot
     * change how the bean is resolved.
     */
    private final Set<Annotation> qualifiers;

    private final Set<Type> types;

    /**
     * Volatile so that a proxy written by one thread is seen fully built by others reading it
     * through proxy().
     */
    private volatile org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_ClientProxy proxy;

    /**
     * Reads the field once into a local so the null check and the return use the same reference,
     * and builds the proxy only on first use.
     */
    private org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_ClientProxy proxy() {
        org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        // Application scope means one manager instance per container, which is why get(ctx) can
        // hand out one shared proxy.
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.class;
    }

    @Override
    public String getIdentifier() {
        return "96250cdfbf9ce960f637635dcfb17f309abfb085";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    /**
     * Field injection happens strictly after construction, so the manager's constructor cannot see
     * these fields.
     */
    @Override
    public org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager create(CreationalContext<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> creationalContext) {
          org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager instance;
          instance = new org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager();

          // Members injection
          try {
             InjectableReferenceProvider<Object> provider = injectProviderSupplier1.get();
             // The child creational context ties anything the provider creates for this field to
             // the manager's own context, so it is released in destroy().
             instance.cacheTemplateName = (String)provider.get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
          } catch(RuntimeException e) {
             // Failures are rewrapped with the full field signature so the message names which of
             // the three injections failed, and the half-filled instance is dropped.
             throw new RuntimeException("Error injecting java.lang.String org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.cacheTemplateName", e);
          }
          try {
             InjectableReferenceProvider<Object> provider = injectProviderSupplier2.get();
             instance.manager = (org.infinispan.client.hotrod.RemoteCacheManager)provider.get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
          } catch(RuntimeException e) {
             throw new RuntimeException("Error injecting org.infinispan.client.hotrod.RemoteCacheManager org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.manager", e);
          }
          try {
             InjectableReferenceProvider<Object> provider = injectProviderSupplier3.get();
             instance.marshaller = (org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller)provider.get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
          } catch(RuntimeException e) {
             throw new RuntimeException("Error injecting org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.marshaller", e);
          }

          // Initialize
          instance.init();
          // Reached only when all three fields are set and init() has returned normally.
          return instance;
    }

    /**
     * The manager's own destroy() runs before the context is released, so its injected dependents
     * are still live while it cleans up.
     */
    @Override
    public void destroy(org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager instance, CreationalContext<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> creationalContext) {
          instance.destroy();
          creationalContext.release();
    }

    /**
     * The container's creational context is ignored here; the real instance is made through
     * create() when the proxy is first used.
     */
    @Override
    public org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager get(CreationalContext<org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager> ctx) {
        return proxy();
    }

    /**
     * Serves the bean as its own Supplier, which is the form taken by components such as the
     * shutdown observer's constructor.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Only the first provider is wrapped here; the manager and marshaller providers are kept as
     * passed in.
     */
    public InfinispanCacheManager_Bean(Supplier<InjectableReferenceProvider<Object>> delegateSupplier1,Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier2,Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier3) {
    try {
    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
    HashSet<Annotation> injectionPointQualifiers1 = new HashSet<>();
    injectionPointQualifiers1.add(new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("kogito-template", "kogito.cache.domain.template"));
    HashSet<Annotation> injectionPointAnnotations1 = new HashSet<>();
    injectionPointAnnotations1.add(InjectLiteral.INSTANCE);
    injectionPointAnnotations1.add(new org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral("kogito-template", "kogito.cache.domain.template"));
    // the config value is resolved with the cacheTemplateName field as current injection point
    InjectableReferenceProvider injectProvider1 = new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, delegateSupplier1, Class.forName("java.lang.String", true, contextClassLoader), injectionPointQualifiers1, injectionPointAnnotations1, Reflections.findField(org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager.class, "cacheTemplateName"), -1);
    // The wrapper lets the config provider be stored in the same supplier form as the other two.
    this.injectProviderSupplier1 = new io.quarkus.arc.impl.FixedValueSupplier(injectProvider1);
    this.injectProviderSupplier2 = injectProviderSupplier2;
    this.injectProviderSupplier3 = injectProviderSupplier3;
    // Class.forName with the context class loader can throw a checked ClassNotFoundException,
    // which the catch below passes on unchanged.
    HashSet types = new HashSet<>();
    types.add(Class.forName("org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager", true, contextClassLoader));
    types.add(Class.forName("org.kie.kogito.persistence.api.StorageService", true, contextClassLoader));
    types.add(Class.forName("java.lang.Object", true, contextClassLoader));
    this.types = Collections.unmodifiableSet(types);
    // Because only the storage qualifier and @Any are set, an injection point must name the
    // storage qualifier with this value to get this bean.
    HashSet qualifiers = new HashSet<>();
    qualifiers.add(new org.kie.kogito.persistence.api.factory.StorageQualifier_Shared_AnnotationLiteral("infinispan"));
    qualifiers.add(Any.Literal.INSTANCE);
    this.qualifiers = Collections.unmodifiableSet(qualifiers);
    } catch (Throwable e) {
        throw rethrow(e);
    }
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails, and the declared RuntimeException return
        // lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
