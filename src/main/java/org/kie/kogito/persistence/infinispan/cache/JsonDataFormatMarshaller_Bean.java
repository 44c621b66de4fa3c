/*
 * Builds and describes the application-scoped container bean for JsonDataFormatMarshaller. The
 * only field it fills is the Jackson ObjectMapper, taken from the provider given to the
 * constructor. Its registered types include Infinispan's Marshaller and AbstractMarshaller, so it
 * can be resolved by those types as well as its own, for example into InfinispanCacheManager's
 * marshaller field. Callers get one cached client proxy from get(ctx), and the real instance comes
 * from create().
 */
package org.kie.kogito.persistence.infinispan.cache;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * CDI bean for {@link org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller}
 */
public class JsonDataFormatMarshaller_Bean implements InjectableBean<org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller>, Supplier<Object> {
    /**
     * Asked for its provider on each create() call, never cached beyond the supplier itself.
     */
    private final Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier1;

    private final Set<Type> types;

    /**
     * Volatile so that a proxy stored by one thread is seen fully built by any other thread
     * reading it.
     */
    private volatile org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_ClientProxy proxy;

    /**
     * Reads the field once so the check and the returned value agree, and builds the proxy only
     * when it is first needed.
     */
    private org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_ClientProxy proxy() {
        org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller.class;
    }

    @Override
    public String getIdentifier() {
        return "a85a66b2fd7956be36edef0219627251181a1ae0";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    /**
     * Unlike the cache manager, no init method is called, so the instance is complete once the
     * mapper is set.
     */
    @Override
    public org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller create(CreationalContext<org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller> creationalContext) {
          org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller instance;
          instance = new org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller();

          // Members injection
          try {
             InjectableReferenceProvider<Object> provider = injectProviderSupplier1.get();
             // The child creational context ties any dependent object made for the mapper to this
             // marshaller's context.
             instance.mapper = (com.fasterxml.jackson.databind.ObjectMapper)provider.get(CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext));
          } catch(RuntimeException e) {
             // The wrapped message names the mapper field so a failed lookup can be told apart
             // from other injection errors.
             throw new RuntimeException("Error injecting com.fasterxml.jackson.databind.ObjectMapper org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller.mapper", e);
          }

          return instance;
    }

    @Override
    public org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller get(CreationalContext<org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller> ctx) {
        // The context passed in is not used; one proxy is shared by every caller.
        return proxy();
    }

    @Override
    public Object get() {
        // Lets the bean be passed wherever a Supplier of it is expected.
        return this;
    }

    public JsonDataFormatMarshaller_Bean(Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier1) {
    try {
    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        this.injectProviderSupplier1 = injectProviderSupplier1;
    // Any of these class lookups can throw a checked exception, which the catch passes on
    // unchanged.
    HashSet types = new HashSet<>();
    types.add(Class.forName("org.infinispan.commons.marshall.AbstractMarshaller", true, contextClassLoader));
    types.add(Class.forName("org.infinispan.commons.marshall.Marshaller", true, contextClassLoader));
    types.add(Class.forName("org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller", true, contextClassLoader));
    types.add(Class.forName("java.lang.Object", true, contextClassLoader));
    this.types = Collections.unmodifiableSet(types);
    } catch (Throwable e) {
        throw rethrow(e);
    }
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and so never fails, and the RuntimeException return type lets
        // the caller use throw rethrow(e).
        throw (T) thrown;
    }

}
