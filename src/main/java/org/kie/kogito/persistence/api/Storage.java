package org.kie.kogito.persistence.api;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.kie.kogito.persistence.api.query.Query;

/**
 * Storage basic interface.
 */
public interface Storage<K, V> {

    /**
     *
     * @param objectCreatedListener - a callback which is run when an object in the storage is created
     */
    void addObjectCreatedListener(Consumer<V> objectCreatedListener);

    /**
     *
     * @param objectUpdatedListener - a callback which is run when an object in the storage is updated
     */
    void addObjectUpdatedListener(Consumer<V> objectUpdatedListener);

    /**
     *
     * @param objectRemovedListener - a callback which is run when an object is removed from the storage
     */
    void addObjectRemovedListener(Consumer<K> objectRemovedListener);

    /**
     * Returns a {@link Query} builder for this storage instance which can be used
     * to query and filter storage entries.
     * @return {@link Query} new Query instance for this storage.
     */
    Query<V> query();

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    boolean containsKey(K key);

    Set<Map.Entry<K, V>> entrySet();

    void clear();

    String getRootType();
}
