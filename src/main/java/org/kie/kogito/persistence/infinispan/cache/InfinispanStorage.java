/*
 * Passes reads, writes and removals straight to the remote cache, except that a JSON storage gives
 * each ObjectNode it stores a leading type field. The root type set at construction names what
 * queries select from and is the default type of stored JSON. The listener classes turn Hot Rod
 * client events into calls on the given consumers. Creation and update events carry only the key,
 * so the value is read back before the consumer runs, while removals hand on the key.
 */
package org.kie.kogito.persistence.infinispan.cache;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.annotation.ClientCacheEntryCreated;
import org.infinispan.client.hotrod.annotation.ClientCacheEntryModified;
import org.infinispan.client.hotrod.annotation.ClientCacheEntryRemoved;
import org.infinispan.client.hotrod.annotation.ClientListener;
import org.infinispan.client.hotrod.event.ClientCacheEntryCreatedEvent;
import org.infinispan.client.hotrod.event.ClientCacheEntryModifiedEvent;
import org.infinispan.client.hotrod.event.ClientCacheEntryRemovedEvent;
import org.infinispan.commons.marshall.Marshaller;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.query.Query;

/**
 * A {@link Storage} over a Hot Rod {@link RemoteCache}. A JSON storage (one whose cache reads and writes values
 * as JSON) is given the JSON marshaller, which also reads the rows of its queries.
 */
public class InfinispanStorage<K, V> implements Storage<K, V> {

    static final String TYPE_ATTRIBUTE = "_type";

    private final RemoteCache<K, V> delegate;
    private final String rootType;
    /**
     * Null for storages whose values are not JSON; their queries then return rows unconverted.
     */
    private final Marshaller jsonMarshaller;

    public InfinispanStorage(RemoteCache<K, V> delegate, String rootType) {
        this(delegate, rootType, null);
    }

    public InfinispanStorage(RemoteCache<K, V> delegate, String rootType, Marshaller jsonMarshaller) {
        this.delegate = delegate;
        this.rootType = rootType;
        this.jsonMarshaller = jsonMarshaller;
    }

    @Override
    public void addObjectCreatedListener(Consumer<V> objectCreatedListener) {
        // Each call registers a separate listener, so a consumer added twice runs twice.
        delegate.addClientListener(new ObjectCreatedListener<>(delegate, objectCreatedListener));
    }

    @Override
    public void addObjectUpdatedListener(Consumer<V> objectUpdatedListener) {
        delegate.addClientListener(new ObjectUpdatedListener<>(delegate, objectUpdatedListener));
    }

    @Override
    public void addObjectRemovedListener(Consumer<K> objectRemovedListener) {
        delegate.addClientListener(new ObjectRemovedListener<>(objectRemovedListener));
    }

    @Override
    public Query<V> query() {
        // The query gets the same root type and JSON marshaller, so JSON rows are read back the
        // way this storage reads them.
        return new InfinispanQuery<>(delegate, rootType, jsonMarshaller);
    }

    @Override
    public V get(K key) {
        return delegate.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
        // Example: {"name":"a"} with root type T is stored as {"_type":"T","name":"a"}. A value
        // with its own _type keeps it, and setAll leaves it first. The caller's node is not
        // changed, as a new node is built.
        if (jsonMarshaller != null && value instanceof ObjectNode) {
            // the server needs the type, as the first field, to transcode the JSON to protobuf
            ObjectNode json = (ObjectNode) value;
            ObjectNode typed = json.objectNode();
            typed.put(TYPE_ATTRIBUTE, json.has(TYPE_ATTRIBUTE) ? json.get(TYPE_ATTRIBUTE).asText() : rootType);
            typed.setAll(json);
            return delegate.put(key, (V) typed);
        }
        return delegate.put(key, value);
    }

    @Override
    public V remove(K key) {
        return delegate.remove(key);
    }

    @Override
    public boolean containsKey(K key) {
        return delegate.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public String getRootType() {
        return rootType;
    }

    /**
     * Registered by addObjectCreatedListener; keeps the cache so the created value can be fetched
     * by its key.
     */
    @ClientListener
    public static class ObjectCreatedListener<K, V> {

        private final RemoteCache<K, V> cache;
        private final Consumer<V> consumer;

        ObjectCreatedListener(RemoteCache<K, V> cache, Consumer<V> consumer) {
            this.cache = cache;
            this.consumer = consumer;
        }

        @ClientCacheEntryCreated
        public void onCreated(ClientCacheEntryCreatedEvent<K> event) {
            // read asynchronously: the event arrives on a Hot Rod client thread that must not block
            cache.getAsync(event.getKey()).thenAccept(value -> {
                // The entry may be gone by the time it is read; then the consumer is not called.
                if (value != null) {
                    consumer.accept(value);
                }
            });
        }
    }

    @ClientListener
    public static class ObjectUpdatedListener<K, V> {

        private final RemoteCache<K, V> cache;
        private final Consumer<V> consumer;

        ObjectUpdatedListener(RemoteCache<K, V> cache, Consumer<V> consumer) {
            this.cache = cache;
            this.consumer = consumer;
        }

        @ClientCacheEntryModified
        public void onModified(ClientCacheEntryModifiedEvent<K> event) {
            // As for creation, the updated value is read back asynchronously, and a vanished entry
            // is skipped.
            cache.getAsync(event.getKey()).thenAccept(value -> {
                if (value != null) {
                    consumer.accept(value);
                }
            });
        }
    }

    @ClientListener
    public static class ObjectRemovedListener<K> {

        private final Consumer<K> consumer;

        ObjectRemovedListener(Consumer<K> consumer) {
            this.consumer = consumer;
        }

        @ClientCacheEntryRemoved
        public void onRemoved(ClientCacheEntryRemovedEvent<K> event) {
            // Only the key is handed on, as no value is read.
            consumer.accept(event.getKey());
        }
    }
}
