/*
 * Builds and holds the executable GraphQL schema the index serves. setup parses
 * basic.schema.graphqls from the classpath and wires its fields: Query fields to storage queries,
 * Subscription fields to shared broadcast streams fed by storage listeners, and serviceUrl fields
 * to an endpoint trimmer. The where, orderBy and pagination arguments are turned recursively into
 * storage filters, sorts, limit and offset. transform and the domain-model data fetcher factories
 * reuse the same query and subscription machinery. Subscription processors live in one map shared
 * by all requests, and destroy completes them.
 */
package org.kie.kogito.index.graphql;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.operators.multi.processors.BroadcastProcessor;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.query.AttributeFilter;
import org.kie.kogito.persistence.api.query.AttributeSort;
import org.kie.kogito.persistence.api.query.Query;
import org.kie.kogito.persistence.api.query.SortDirection;
import org.reactivestreams.Processor;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.and;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.between;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.contains;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.containsAll;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.containsAny;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.equalTo;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.greaterThan;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.greaterThanEqual;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.in;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.isNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.lessThan;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.lessThanEqual;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.like;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.not;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.notNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.or;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.orderBy;

/**
 * Holds the GraphQL schema: the basic schema (process instances, user task instances, jobs) wired to the storages,
 * extended by the domain models as they register.
 */
@ApplicationScoped
public class GraphQLSchemaManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(GraphQLSchemaManager.class);
    /**
     * Order matters here: the wiring maps each ProcessInstanceState enum name to its index in this
     * list, so ACTIVE resolves to 1 and ERROR to 5. A name missing from the list would resolve to
     * -1.
     */
    private static final List<String> PROCESS_INSTANCE_STATES = asList("PENDING", "ACTIVE", "COMPLETED", "ABORTED", "SUSPENDED", "ERROR");

    @Inject
    DataIndexStorageService cacheService;

    @Inject
    GraphQLScalarType qlDateTimeScalarType;

    /**
     * transform replaces this field as a whole. It is volatile so that getGraphQLSchema, which
     * reads it without locking, sees the latest schema on any thread.
     */
    private volatile GraphQLSchema schema;
    /**
     * Holds one broadcast processor per subscription key, such as "JobAdded" or
     * "<class>_domainAdded". Keys must stay distinct across types, because a shared key would hand
     * one type's processor to another type's subscribers.
     */
    private final Map<String, Processor<?, ?>> processors = new ConcurrentHashMap<>();

    /**
     * Runs once after injection, and schema is null until it does. transform depends on this
     * having succeeded.
     */
    @PostConstruct
    public void setup() {
        TypeDefinitionRegistry typeRegistry;
        // Any failure while opening or parsing the resource is rethrown as IllegalStateException,
        // so the bean fails to start instead of serving a partial schema.
        try (Reader reader = new InputStreamReader(Thread.currentThread().getContextClassLoader().getResourceAsStream("basic.schema.graphqls"), StandardCharsets.UTF_8)) {
            typeRegistry = new SchemaParser().parse(reader);
        } catch (Exception ex) {
            throw new IllegalStateException("Could not load basic.schema.graphqls", ex);
        }

        // Query fields run a storage query on each request. Subscription fields get shared
        // processors, whose storage listeners are registered only at the first subscription. The
        // serviceUrl fields reduce the stored endpoint to scheme, host and port.
        RuntimeWiring runtimeWiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", builder -> builder
                        .dataFetcher("ProcessInstances", env -> query(cacheService.getProcessInstancesCache(), env))
                        .dataFetcher("UserTaskInstances", env -> query(cacheService.getUserTaskInstancesCache(), env))
                        .dataFetcher("Jobs", env -> query(cacheService.getJobsCache(), env)))
                .type("Subscription", builder -> builder
                        .dataFetcher("ProcessInstanceAdded", subscription("ProcessInstanceAdded", (Consumer<ProcessInstance> listener) -> cacheService.getProcessInstancesCache().addObjectCreatedListener(listener)))
                        .dataFetcher("ProcessInstanceUpdated", subscription("ProcessInstanceUpdated", (Consumer<ProcessInstance> listener) -> cacheService.getProcessInstancesCache().addObjectUpdatedListener(listener)))
                        .dataFetcher("UserTaskInstanceAdded", subscription("UserTaskInstanceAdded", (Consumer<UserTaskInstance> listener) -> cacheService.getUserTaskInstancesCache().addObjectCreatedListener(listener)))
                        .dataFetcher("UserTaskInstanceUpdated", subscription("UserTaskInstanceUpdated", (Consumer<UserTaskInstance> listener) -> cacheService.getUserTaskInstancesCache().addObjectUpdatedListener(listener)))
                        .dataFetcher("JobAdded", subscription("JobAdded", (Consumer<Job> listener) -> cacheService.getJobsCache().addObjectCreatedListener(listener)))
                        .dataFetcher("JobUpdated", subscription("JobUpdated", (Consumer<Job> listener) -> cacheService.getJobsCache().addObjectUpdatedListener(listener))))
                .type("ProcessInstance", builder -> builder.dataFetcher("serviceUrl", this::getProcessInstanceServiceUrl))
                .type("ProcessInstanceMeta", builder -> builder.dataFetcher("serviceUrl", this::getProcessInstanceJsonServiceUrl))
                .type("ProcessInstanceState", builder -> builder.enumValues(PROCESS_INSTANCE_STATES::indexOf))
                .scalar(qlDateTimeScalarType)
                .build();

        schema = new SchemaGenerator().makeExecutableSchema(typeRegistry, runtimeWiring);
    }

    @PreDestroy
    public void destroy() {
        // Completing each processor ends the stream of every current subscriber. Clearing the map
        // makes a later subscription create a new processor and register its storage listener
        // again.
        processors.values().forEach(Subscriber::onComplete);
        processors.clear();
    }

    public GraphQLSchema getGraphQLSchema() {
        return schema;
    }

    /**
     * Synchronized so that two concurrent transforms cannot both start from the same schema and
     * lose each other's changes. The consumer edits a builder seeded from the current schema, and
     * the result replaces it.
     */
    public synchronized void transform(Consumer<GraphQLSchema.Builder> builder) {
        schema = schema.transform(builder);
    }

    public String getProcessInstanceServiceUrl(DataFetchingEnvironment environment) {
        // The source is the ProcessInstance model object resolved for the parent field.
        ProcessInstance processInstance = environment.getSource();
        return getServiceUrl(processInstance.getEndpoint());
    }

    public String getProcessInstanceJsonServiceUrl(DataFetchingEnvironment environment) {
        // Here the source is a JSON node; a missing endpoint key and an explicit JSON null both
        // give null.
        JsonNode endpoint = ((JsonNode) environment.getSource()).get("endpoint");
        return endpoint == null || endpoint.isNull() ? null : getServiceUrl(endpoint.asText());
    }

    /**
     * Takes the same path as the basic Query fields but against the named domain model's storage,
     * so where, orderBy and pagination behave the same on domain data.
     */
    public DataFetcher<List<ObjectNode>> getDomainModelDataFetcher(String domainClassName) {
        return env -> query(cacheService.getDomainModelCache(domainClassName), env);
    }

    public DataFetcher<Publisher<ObjectNode>> getDomainModelAddedDataFetcher(String domainClassName) {
        // The key suffix keeps the added and updated streams of one domain class, and those of
        // different classes, in separate processors.
        return subscription(domainClassName + "_domainAdded", (Consumer<ObjectNode> listener) -> cacheService.getDomainModelCache(domainClassName).addObjectCreatedListener(listener));
    }

    public DataFetcher<Publisher<ObjectNode>> getDomainModelUpdatedDataFetcher(String domainClassName) {
        return subscription(domainClassName + "_domainUpdated", (Consumer<ObjectNode> listener) -> cacheService.getDomainModelCache(domainClassName).addObjectUpdatedListener(listener));
    }

    private static String getServiceUrl(String endpoint) {
        if (endpoint == null) {
            return null;
        }
        try {
            URI uri = new URI(endpoint);
            // Relative or opaque endpoints have no host. "localhost:8080" parses with scheme
            // "localhost" and a null host, so it returns null rather than a malformed URL.
            if (uri.getScheme() == null || uri.getHost() == null) {
                return null;
            }
            return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null).toString();
        } catch (URISyntaxException ex) {
            // An unparseable endpoint is logged and mapped to null, so one bad record does not
            // fail the whole query.
            LOGGER.warn("Invalid process instance endpoint: {}", endpoint);
            return null;
        }
    }

    /**
     * A publisher of the objects the storage reports through the listener that <code>addListener</code> registers;
     * the listener is registered at the first subscription and shared by all subscribers.
     */
    @SuppressWarnings("unchecked")
    private <T> DataFetcher<Publisher<T>> subscription(String key, Consumer<Consumer<T>> addListener) {
        // Each call returns a new Multi, but computeIfAbsent creates the processor and registers
        // its storage listener only once per key. Later subscribers attach to the same processor
        // and, because it broadcasts, see only objects reported after they subscribed.
        return env -> {
            Processor<T, T> processor = (Processor<T, T>) processors.computeIfAbsent(key, k -> {
                // serialized() orders concurrent onNext calls from storage listeners into one
                // sequence, as reactive streams require.
                Processor<T, T> broadcast = BroadcastProcessor.<T>create().serialized();
                addListener.accept(broadcast::onNext);
                return broadcast;
            });
            // Buffering on overflow keeps a subscriber that has not requested enough items from
            // failing the shared stream.
            return Multi.createFrom().publisher(processor).onOverflow().buffer();
        };
    }

    /**
     * Builds one storage query from the optional where, orderBy and pagination arguments and runs
     * it. An absent argument leaves the query unfiltered, unsorted or unbounded.
     */
    private <T> List<T> query(Storage<String, T> storage, DataFetchingEnvironment env) {
        Query<T> query = storage.query();
        Map<String, Object> where = env.getArgument("where");
        if (where != null) {
            query.filter(filters(null, where));
        }
        Map<String, Object> sortBy = env.getArgument("orderBy");
        if (sortBy != null) {
            query.sort(sorts(null, sortBy));
        }
        Map<String, Integer> pagination = env.getArgument("pagination");
        // limit and offset apply independently: {limit: 10, offset: 20} asks for items 21 to 30,
        // while an offset alone skips items without bounding the result.
        if (pagination != null && pagination.get("limit") != null) {
            query.limit(pagination.get("limit"));
        }
        if (pagination != null && pagination.get("offset") != null) {
            query.offset(pagination.get("offset"));
        }
        return query.execute();
    }

    /**
     * The filters of a <code>where</code> argument: the conditions of each field apply to the attribute path of the field,
     * nested arguments descend into the path, and/or/not combine whole arguments.
     */
    @SuppressWarnings("unchecked")
    private static List<AttributeFilter<?>> filters(String attribute, Map<String, Object> where) {
        // Filters from every key at one level collect into one flat list; allOf wraps that list in
        // and when it holds more than one filter.
        List<AttributeFilter<?>> filters = new ArrayList<>();
        where.forEach((key, value) -> {
            // Arguments given as null are ignored instead of producing a comparison against null.
            if (value == null) {
                return;
            }
            switch (key) {
                case "and":
                    // Each element of the list is itself a where argument on the same attribute
                    // path, reduced to a single filter by allOf.
                    filters.add(and(((List<Map<String, Object>>) value).stream().map(arg -> allOf(attribute, arg)).collect(toList())));
                    break;
                case "or":
                    filters.add(or(((List<Map<String, Object>>) value).stream().map(arg -> allOf(attribute, arg)).collect(toList())));
                    break;
                case "not":
                    filters.add(not(allOf(attribute, (Map<String, Object>) value)));
                    break;
                case "equal":
                    filters.add(equalTo(attribute, value));
                    break;
                case "in":
                    filters.add(in(attribute, (List<Object>) value));
                    break;
                case "like":
                    filters.add(like(attribute, (String) value));
                    break;
                case "isNull":
                    // true asks for isNull; false, or any other non-true value, asks for notNull.
                    filters.add(Boolean.TRUE.equals(value) ? isNull(attribute) : notNull(attribute));
                    break;
                case "contains":
                    filters.add(contains(attribute, value));
                    break;
                case "containsAll":
                    filters.add(containsAll(attribute, (List<Object>) value));
                    break;
                case "containsAny":
                    filters.add(containsAny(attribute, (List<Object>) value));
                    break;
                case "greaterThan":
                    filters.add(greaterThan(attribute, value));
                    break;
                case "greaterThanEqual":
                    filters.add(greaterThanEqual(attribute, value));
                    break;
                case "lessThan":
                    filters.add(lessThan(attribute, value));
                    break;
                case "lessThanEqual":
                    filters.add(lessThanEqual(attribute, value));
                    break;
                case "between":
                    Map<String, Object> range = (Map<String, Object>) value;
                    // A missing from or to reaches between as null.
                    filters.add(between(attribute, range.get("from"), range.get("to")));
                    break;
                default:
                    // Any key that is not an operator is treated as a field name: the path grows
                    // and the nested map is parsed. So {"variables": {"traveller": {"name":
                    // {"equal": "x"}}}} yields equalTo("variables.traveller.name", "x").
                    filters.addAll(filters(path(attribute, key), (Map<String, Object>) value));
            }
        });
        return filters;
    }

    /**
     * Collapses a where argument into one filter. A single result is used as is; otherwise the
     * results are joined with and, so {"equal": 1, "lessThan": 5} becomes and(equalTo, lessThan).
     */
    private static AttributeFilter<?> allOf(String attribute, Map<String, Object> where) {
        List<AttributeFilter<?>> filters = filters(attribute, where);
        return filters.size() == 1 ? filters.get(0) : and(filters);
    }

    @SuppressWarnings("unchecked")
    private static List<AttributeSort> sorts(String attribute, Map<String, Object> sortBy) {
        List<AttributeSort> sorts = new ArrayList<>();
        sortBy.forEach((key, value) -> {
            if (value instanceof Map) {
                sorts.addAll(sorts(path(attribute, key), (Map<String, Object>) value));
            } else if (value != null) {
                sorts.add(orderBy(path(attribute, key), SortDirection.valueOf(value.toString())));
            }
        });
        return sorts;
    }

    /**
     * The top level passes a null parent, so top-level keys stay bare and deeper keys are joined
     * with dots.
     */
    private static String path(String parent, String attribute) {
        return parent == null ? attribute : parent + "." + attribute;
    }
}
