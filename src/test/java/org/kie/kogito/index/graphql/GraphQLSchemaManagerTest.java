/*
 * Runs requests against the built-in ProcessInstances, UserTaskInstances and Jobs queries and
 * subscriptions. It then checks what reached the fake storages: the filters built from where, the
 * sorts, the pagination, the rendered fields and the events pushed to subscribers. The subscribe
 * helper collects each pushed result, error or completion into a list, and the tests compare that
 * list as a string.
 */
package org.kie.kogito.index.graphql;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import graphql.ExecutionResult;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.persistence.api.query.SortDirection;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.and;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.between;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.containsAny;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.equalTo;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.greaterThan;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.greaterThanEqual;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.in;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.isNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.like;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.not;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.notNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.or;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.orderBy;

class GraphQLSchemaManagerTest {

    private final FakeDataIndexStorageService storage = new FakeDataIndexStorageService();

    @Test
    void whereArgumentBecomesFiltersWithAndOrNot() {
        // The where mixes attribute filters with or, and, and not, in an arbitrary order.
        assertNoErrors(storage.graphQL.execute("{ ProcessInstances(where: {"
                + "processId: {equal: \"travels\"}, state: {in: [ACTIVE, ERROR]}, "
                + "or: [{businessKey: {like: \"a*\"}}, {roles: {containsAny: [\"admin\"]}, start: {greaterThan: \"2020-01-01T10:00:00Z\"}}], "
                + "and: [{endpoint: {isNull: false}}], not: {id: {isNull: true}}}) { id } }"));

        // The expected list puts and, or and not first, then the attribute filters. An or branch
        // that holds two attributes becomes an and of both, and ACTIVE and ERROR reach the storage
        // as 1 and 5.
        assertEquals(asList(
                and(singletonList(notNull("endpoint"))),
                or(asList(like("businessKey", "a*"),
                          and(asList(containsAny("roles", singletonList("admin")), greaterThan("start", ZonedDateTime.parse("2020-01-01T10:00:00Z")))))),
                not(isNull("id")),
                equalTo("processId", "travels"),
                in("state", asList(1, 5))).toString(),
                     storage.processInstances.filters.toString());
    }

    @Test
    void rangesOrderByAndPaginationBecomeTheQuery() {
        // between takes a from and to object, and orderBy names two fields in a chosen order.
        assertNoErrors(storage.graphQL.execute("{ Jobs(where: {expirationTime: {between: {from: \"2020-01-01T00:00:00Z\", to: \"2020-02-01T00:00:00Z\"}}, "
                + "priority: {greaterThanEqual: 2}}, orderBy: {priority: DESC, lastUpdate: ASC}, pagination: {limit: 10, offset: 20}) { id } }"));

        assertEquals(asList(
                between("expirationTime", ZonedDateTime.parse("2020-01-01T00:00:00Z"), ZonedDateTime.parse("2020-02-01T00:00:00Z")),
                greaterThanEqual("priority", 2)).toString(),
                     storage.jobs.filters.toString());
        // Sorts keep the order written in the query.
        assertEquals(asList(orderBy("priority", SortDirection.DESC), orderBy("lastUpdate", SortDirection.ASC)).toString(),
                     storage.jobs.sorts.toString());
        assertEquals(10, storage.jobs.limit);
        assertEquals(20, storage.jobs.offset);
    }

    @Test
    void queryWithoutArgumentsHasNoFiltersNorSortNorPagination() {
        // Without arguments the resolver still runs the query once. The null fields show that
        // filter, sort and limit were left unset or set to null.
        assertNoErrors(storage.graphQL.execute("{ UserTaskInstances { id } }"));

        assertEquals(1, storage.userTaskInstances.queries);
        assertEquals(null, storage.userTaskInstances.filters);
        assertEquals(null, storage.userTaskInstances.sorts);
        assertEquals(null, storage.userTaskInstances.limit);
    }

    @Test
    void processInstanceFieldsAndServiceUrl() {
        // Three cases: an endpoint URL with a path plus a start with an offset, no endpoint, and
        // an endpoint that is not a URI.
        storage.processInstances.results.add(processInstance("1", "http://localhost:8080/travels", ZonedDateTime.parse("2020-01-01T10:00:00+01:00")));
        storage.processInstances.results.add(processInstance("2", null, null));
        storage.processInstances.results.add(processInstance("3", "not a uri", null));

        ExecutionResult result = storage.graphQL.execute("{ ProcessInstances { id state serviceUrl start } }");

        assertNoErrors(result);
        // Null and unparsable endpoints both give a null serviceUrl without errors, and the path
        // is dropped from the first endpoint. State 1 shows as ACTIVE, and start keeps its offset.
        assertEquals("{ProcessInstances=[{id=1, state=ACTIVE, serviceUrl=http://localhost:8080, start=2020-01-01T10:00:00+01:00}, "
                + "{id=2, state=ACTIVE, serviceUrl=null, start=null}, {id=3, state=ACTIVE, serviceUrl=null, start=null}]}",
                     result.getData().toString());
    }

    @Test
    void subscriptionPushesEachCreatedObjectToEverySubscriber() {
        List<Object> first = subscribe("subscription { ProcessInstanceAdded { id } }");
        List<Object> second = subscribe("subscription { ProcessInstanceAdded { id } }");

        // Two subscribers share one created listener on the storage, which then fans each object
        // out to both of them.
        assertEquals(1, storage.processInstances.createdListeners.size());
        storage.processInstances.createdListeners.get(0).accept(processInstance("1", null, null));

        assertEquals("[{ProcessInstanceAdded={id=1}}]", first.toString());
        assertEquals("[{ProcessInstanceAdded={id=1}}]", second.toString());
        // An Added subscription registers nothing for updates.
        assertTrue(storage.processInstances.updatedListeners.isEmpty());
    }

    @Test
    void destroyCompletesTheSubscriptions() {
        List<Object> events = subscribe("subscription { JobUpdated { id } }");

        // destroy() completes the open subscriptions; the expected list holds no error.
        storage.manager.destroy();

        assertEquals("[complete]", events.toString());
    }

    private List<Object> subscribe(String subscription) {
        ExecutionResult result = storage.graphQL.execute(subscription);
        assertNoErrors(result);
        List<Object> events = new ArrayList<>();
        ((Publisher<ExecutionResult>) result.getData()).subscribe(new Subscriber<ExecutionResult>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Unbounded demand, so no pushed event is held back.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ExecutionResult event) {
                // Callers read the events right after triggering them, so delivery is expected on
                // the thread that triggers it.
                events.add(event.<Map<String, Object>> getData());
            }

            @Override
            public void onError(Throwable error) {
                events.add(error);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        return events;
    }

    static void assertNoErrors(ExecutionResult result) {
        // The message supplier prints the errors only when the assertion fails. The method is
        // package-private so that the mapper test can reuse it.
        assertTrue(result.getErrors().isEmpty(), () -> result.getErrors().toString());
    }

    /**
     * Every instance gets state 1, which the queries render as ACTIVE.
     */
    private static ProcessInstance processInstance(String id, String endpoint, ZonedDateTime start) {
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setId(id);
        processInstance.setEndpoint(endpoint);
        processInstance.setState(1);
        processInstance.setStart(start);
        return processInstance;
    }
}
