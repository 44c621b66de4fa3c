/*
 * Stands in for a storage: key-value calls go straight to a HashMap, while queries ignore their
 * arguments, count their runs and return the prepared results list. Filters, sorts, limit and
 * offset are written into the storage's own fields. Listeners are only collected, so a test can
 * call them by hand to simulate storage events.
 */
package org.kie.kogito.index.graphql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.query.AttributeFilter;
import org.kie.kogito.persistence.api.query.AttributeSort;
import org.kie.kogito.persistence.api.query.Query;

/**
 * A storage over a map that answers every query with {@link #results} and records what the query was given.
 */
public class FakeStorage<T> implements Storage<String, T> {

    public final Map<String, T> map = new HashMap<>();
    /**
     * Set by FakeDataIndexStorageService when it creates a domain storage; otherwise it stays
     * null.
     */
    String rootType;
    final List<T> results = new ArrayList<>();
    final List<Consumer<T>> createdListeners = new ArrayList<>();
    final List<Consumer<T>> updatedListeners = new ArrayList<>();
    /**
     * These hold the arguments of the latest query only. Each query overwrites the ones it sets,
     * and a setter that no query ever calls leaves the field null.
     */
    List<AttributeFilter<?>> filters;
    List<AttributeSort> sorts;
    Integer limit;
    Integer offset;
    /**
     * Counts execute() calls, not query() calls.
     */
    int queries;

    @Override
    public Query<T> query() {
        return new Query<T>() {
            @Override
            public Query<T> limit(Integer value) {
                limit = value;
                return this;
            }

            @Override
            public Query<T> offset(Integer value) {
                offset = value;
                return this;
            }

            @Override
            public Query<T> filter(List<AttributeFilter<?>> value) {
                filters = value;
                return this;
            }

            @Override
            public Query<T> sort(List<AttributeSort> value) {
                sorts = value;
                return this;
            }

            @Override
            public List<T> execute() {
                queries++;
                // Returns the live list, so entries added after one query also show in the next
                // one.
                return results;
            }
        };
    }

    @Override
    public void addObjectCreatedListener(Consumer<T> listener) {
        createdListeners.add(listener);
    }

    @Override
    public void addObjectUpdatedListener(Consumer<T> listener) {
        updatedListeners.add(listener);
    }

    @Override
    public void addObjectRemovedListener(Consumer<String> listener) {
        // Any caller that registers a removal listener fails here.
        throw new UnsupportedOperationException();
    }

    @Override
    public T get(String key) {
        return map.get(key);
    }

    @Override
    public T put(String key, T value) {
        return map.put(key, value);
    }

    @Override
    public T remove(String key) {
        return map.remove(key);
    }

    @Override
    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    @Override
    public Set<Map.Entry<String, T>> entrySet() {
        return map.entrySet();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public String getRootType() {
        return rootType;
    }
}
