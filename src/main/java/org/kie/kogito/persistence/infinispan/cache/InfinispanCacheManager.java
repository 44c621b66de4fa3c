package org.kie.kogito.persistence.infinispan.cache;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import io.quarkus.runtime.ShutdownEvent;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.infinispan.client.hotrod.DataFormat;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.marshall.MarshallerUtil;
import org.infinispan.commons.dataconversion.MediaType;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.StorageService;
import org.kie.kogito.persistence.api.factory.StorageQualifier;

import static org.kie.kogito.persistence.infinispan.Constants.INFINISPAN_STORAGE;

/**
 * The Infinispan {@link StorageService}: storages over remote caches, created from the domain cache template
 * when missing.
 */
@ApplicationScoped
@StorageQualifier(INFINISPAN_STORAGE)
public class InfinispanCacheManager implements StorageService {

    @ConfigProperty(name = "kogito.cache.domain.template", defaultValue = "kogito-template")
    String cacheTemplateName;

    @Inject
    RemoteCacheManager manager;

    @Inject
    JsonDataFormatMarshaller marshaller;

    @PostConstruct
    public void init() {
        manager.start();
    }

    @PreDestroy
    public void destroy() {
        manager.stop();
    }

    public void stop(@Observes ShutdownEvent event) {
        destroy();
    }

    @Override
    public Storage<String, String> getCache(String name) {
        return new InfinispanStorage<>(getOrCreateCache(name, cacheTemplateName), String.class.getName());
    }

    @Override
    public <T> Storage<String, T> getCache(String name, Class<T> type) {
        // the protobuf message that the client's serialization context marshals the type as
        String rootType = MarshallerUtil.getSerializationContext(manager).getMarshaller(type).getTypeName();
        return new InfinispanStorage<>(getOrCreateCache(name, cacheTemplateName), rootType);
    }

    @Override
    public <T> Storage<String, T> getCacheWithDataFormat(String name, Class<T> type, String rootType) {
        DataFormat jsonFormat = DataFormat.builder().valueType(MediaType.APPLICATION_JSON).valueMarshaller(marshaller).build();
        RemoteCache<String, T> cache = getOrCreateCache(name, cacheTemplateName);
        return new InfinispanStorage<>(cache.withDataFormat(jsonFormat), rootType, marshaller);
    }

    // one at a time: the server fails to persist its cache configurations for two creations at once
    public synchronized <K, V> RemoteCache<K, V> getOrCreateCache(String name, String template) {
        // existing caches (the server's internal ones among them) are used as they are
        RemoteCache<K, V> cache = manager.getCache(name);
        return cache != null ? cache : manager.administration().getOrCreateCache(name, template);
    }
}
