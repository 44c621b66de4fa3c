/*
 * Collects limit, offset, filters and sorting through chained setters, each replacing any earlier
 * value, and only reaches the server in execute. execute renders filters and sorting into an Ickle
 * string over the root type, applies offset and limit, and runs the query. For a JSON storage it
 * then turns each row back into an object with the JSON marshaller. The setters keep their values
 * after execute, so the same query can be run again.
 */
package org.kie.kogito.persistence.infinispan.cache;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.List;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.Search;
import org.infinispan.commons.marshall.Marshaller;
import org.kie.kogito.persistence.api.query.AttributeFilter;
import org.kie.kogito.persistence.api.query.AttributeSort;
import org.kie.kogito.persistence.api.query.Query;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;

/**
 * A {@link Query} run on a remote cache as an Ickle query on its root type. Filter values are written into
 * the query as quoted literals: the server cannot read named parameters of queries on JSON caches.
 */
public class InfinispanQuery<T> implements Query<T> {

    private final RemoteCache<?, T> delegate;
    private final String rootType;
    private final Marshaller jsonMarshaller;
    /**
     * A null limit, offset, filter list or sort list leaves that part out of the query.
     */
    private Integer limit;
    private Integer offset;
    private List<AttributeFilter<?>> filters;
    private List<AttributeSort> sortBy;

    public InfinispanQuery(RemoteCache<?, T> delegate, String rootType, Marshaller jsonMarshaller) {
        this.delegate = delegate;
        this.rootType = rootType;
        this.jsonMarshaller = jsonMarshaller;
    }

    @Override
    public Query<T> limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public Query<T> offset(Integer offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public Query<T> filter(List<AttributeFilter<?>> filters) {
        this.filters = filters;
        return this;
    }

    @Override
    public Query<T> sort(List<AttributeSort> sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> execute() {
        org.infinispan.query.dsl.Query query = Search.getQueryFactory(delegate).create(getQueryString());
        if (offset != null) {
            query.startOffset(offset);
        }
        if (limit != null) {
            query.maxResults(limit);
        }
        List<Object> rows = query.list();
        // Without a JSON marshaller the rows are already the cache's objects and are returned as
        // they are.
        if (jsonMarshaller == null) {
            return (List<T>) rows;
        }
        // queries on JSON caches answer each row as JSON text
        return rows.stream().map(this::fromJson).collect(toList());
    }

    private String getQueryString() {
        // Example: root type T with filters [name EQUAL "a", age GT 3] gives: from T o where
        // o.name = 'a' and o.age > 3. Sorting appends order by o.<attribute> <sort name> for each
        // entry, comma separated.
        StringBuilder query = new StringBuilder("from ").append(rootType).append(" o");
        if (filters != null && !filters.isEmpty()) {
            query.append(" where ").append(filters.stream().map(this::condition).collect(joining(" and ")));
        }
        if (sortBy != null && !sortBy.isEmpty()) {
            query.append(" order by ").append(sortBy.stream().map(s -> "o." + s.getAttribute() + " " + s.getSort().name()).collect(joining(", ")));
        }
        return query.toString();
    }

    /**
     * Renders one filter, recursing into AND, OR and NOT. The value's shape depends on the
     * condition: a list for IN, BETWEEN, CONTAINS_ALL and CONTAINS_ANY, a list of filters for AND
     * and OR, one filter for NOT and a string for LIKE.
     */
    private String condition(AttributeFilter<?> filter) {
        String attribute = "o." + filter.getAttribute();
        Object value = filter.getValue();
        switch (filter.getCondition()) {
            case EQUAL:
            case CONTAINS:
                return attribute + " = " + literal(value);
            case GT:
                return attribute + " > " + literal(value);
            case GTE:
                return attribute + " >= " + literal(value);
            case LT:
                return attribute + " < " + literal(value);
            case LTE:
                return attribute + " <= " + literal(value);
            case LIKE:
                // '*' is the wildcard callers use: a*b becomes 'a%b'.
                return attribute + " like " + literal(((String) value).replace('*', '%'));
            case IS_NULL:
                return attribute + " is null";
            case NOT_NULL:
                return attribute + " is not null";
            case IN:
                return attribute + " in (" + values(value).stream().map(InfinispanQuery::literal).collect(joining(", ")) + ")";
            case BETWEEN:
                // The list needs at least two values; the first two are the bounds.
                return attribute + " between " + literal(values(value).get(0)) + " and " + literal(values(value).get(1));
            case CONTAINS_ALL:
                // Example: values [x, y] on tags give (o.tags = 'x' and o.tags = 'y');
                // CONTAINS_ANY joins the same terms with or.
                return values(value).stream().map(v -> attribute + " = " + literal(v)).collect(joining(" and ", "(", ")"));
            case CONTAINS_ANY:
                return values(value).stream().map(v -> attribute + " = " + literal(v)).collect(joining(" or ", "(", ")"));
            case AND:
                return filters(value).stream().map(this::condition).collect(joining(" and ", "(", ")"));
            case OR:
                return filters(value).stream().map(this::condition).collect(joining(" or ", "(", ")"));
            case NOT:
                return "not (" + condition((AttributeFilter<?>) value) + ")";
            default:
                // Any other condition fails the whole query.
                throw new UnsupportedOperationException("Unsupported filter condition: " + filter.getCondition());
        }
    }

    /**
     * Numbers and booleans go in unquoted, and anything else is quoted text of its toString.
     * Example: O'Brien becomes 'O''Brien', and a single backslash is doubled.
     */
    private static String literal(Object value) {
        if (value instanceof ZonedDateTime) {
            // dates are stored as epoch millis (int64)
            return Long.toString(((ZonedDateTime) value).toInstant().toEpochMilli());
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        // Ickle keeps a doubled quote as a quote; backslashes escape in its lexer, so they are doubled too
        return "'" + value.toString().replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * A value of the wrong shape fails here with a ClassCastException.
     */
    private static List<?> values(Object value) {
        return (List<?>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<AttributeFilter<?>> filters(Object value) {
        return (List<AttributeFilter<?>>) value;
    }

    @SuppressWarnings("unchecked")
    private T fromJson(Object row) {
        try {
            // The row's JSON text goes to the marshaller as UTF-8 bytes; its checked exceptions
            // are rethrown unchecked.
            return (T) jsonMarshaller.objectFromByteBuffer(row.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
