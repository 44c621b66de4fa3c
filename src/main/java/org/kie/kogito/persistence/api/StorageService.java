package org.kie.kogito.persistence.api;

/**
 * Root-level interface for the storage operations.
 */
public interface StorageService {

    /**
     * <p> Retrieves the storage instance managed by this service identified by <code>name</code>. </p>
     * @param name the name identifying the {@link Storage} instance.
     * @return the {@link Storage} instance managed by this service, which maps a String to a raw string.
     */
    Storage<String, String> getCache(String name);

    /**
     * <p> Retrieves the storage instance managed by this service identified by <code>name</code>
     * and mapping to the <code>entryType</code>. </p>
     * @param name the name identifying the {@link Storage} instance.
     * @param entryType is the {@link Class} that should be mapped within the {@link Storage} defined
     * by this method.
     * @return the {@link Storage} instance managed by this service, within which values of type <code>T</code>
     * can be stored and mapped to String keys.
     */
    <T> Storage<String, T> getCache(String name, Class<T> entryType);

    /**
     * Retrieves the storage instance identified by <code>cacheName</code>, mapping to <code>valueType</code>,
     * whose entries are of the root type <code>rootType</code>.
     */
    <T> Storage<String, T> getCacheWithDataFormat(String cacheName, Class<T> valueType, String rootType);
}
