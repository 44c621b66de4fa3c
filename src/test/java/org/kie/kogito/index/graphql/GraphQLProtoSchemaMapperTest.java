/*
 * Checks how a registered domain model turns into GraphQL types, filter arguments, order-by
 * inputs, a query field and subscriptions, and how those then drive the domain storage. Each test
 * sends DomainModelRegisteredEvents to the mapper. It then reads the schema back from the manager
 * or runs a request through the engine. It compares printed field lists, recorded filters and
 * sorts, or pushed events with expected strings. The storage field is created per test instance,
 * so registrations from one test do not carry into the next.
 */
package org.kie.kogito.index.graphql;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import graphql.ExecutionResult;
import graphql.schema.GraphQLFieldsContainer;
import graphql.schema.GraphQLInputObjectType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLTypeUtil;
import org.junit.jupiter.api.Test;
import org.kie.kogito.persistence.api.proto.AttributeDescriptor;
import org.kie.kogito.persistence.api.proto.DomainDescriptor;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;
import org.kie.kogito.persistence.api.query.SortDirection;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.kie.kogito.index.graphql.GraphQLSchemaManagerTest.assertNoErrors;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.equalTo;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.orderBy;

class GraphQLProtoSchemaMapperTest {

    /**
     * Non-scalar attributes are built with false as the third argument; scalar ones go through
     * attribute() with true.
     */
    private static final AttributeDescriptor METADATA = new AttributeDescriptor("metadata", "org.kie.kogito.index.model.KogitoMetadata", false);

    private final FakeDataIndexStorageService storage = new FakeDataIndexStorageService();

    @Test
    void domainModelBecomesTypesInputsQueryAndSubscriptions() {
        // Covers each scalar kind. The expected lines show int64 exposed as String and
        // StringArgument, double as Float, and each nested type getting its own Argument and
        // OrderBy types.
        storage.mapper.onDomainModelRegisteredEvent(travels(asList(attribute("id", "string"), attribute("nights", "int32"), attribute("price", "double"),
                                                                    attribute("visaRequired", "bool"), attribute("created", "int64"),
                                                                    new AttributeDescriptor("traveller", "org.acme.travels.Traveller", false), METADATA)));
        GraphQLSchema schema = storage.manager.getGraphQLSchema();

        assertEquals("id: String, nights: Int, price: Float, visaRequired: Boolean, created: String, traveller: Traveller, metadata: KogitoMetadata",
                     fields(schema, "Travels"));
        assertEquals("firstName: String", fields(schema, "Traveller"));
        // and, or and not come ahead of the attributes, which keep their declared order.
        assertEquals("and: [TravelsArgument!], or: [TravelsArgument!], not: TravelsArgument, id: StringArgument, nights: NumericArgument, "
                + "price: FloatArgument, visaRequired: BooleanArgument, created: StringArgument, traveller: TravellerArgument, "
                + "metadata: KogitoMetadataArgument", fields(schema, "TravelsArgument"));
        assertEquals("id: OrderBy, nights: OrderBy, price: OrderBy, visaRequired: OrderBy, created: OrderBy, traveller: TravellerOrderBy, "
                + "metadata: KogitoMetadataOrderBy", fields(schema, "TravelsOrderBy"));
        assertEquals("[where: TravelsArgument, orderBy: TravelsOrderBy, pagination: Pagination] [Travels]",
                     schema.getQueryType().getFieldDefinition("Travels").getArguments().stream()
                             .map(argument -> argument.getName() + ": " + GraphQLTypeUtil.simplePrint(argument.getType())).collect(Collectors.toList())
                             + " " + GraphQLTypeUtil.simplePrint(schema.getQueryType().getFieldDefinition("Travels").getType()));
        // Both subscriptions return one non-null object per event rather than a list.
        assertEquals("Travels!", GraphQLTypeUtil.simplePrint(schema.getSubscriptionType().getFieldDefinition("TravelsAdded").getType()));
        assertEquals("Travels!", GraphQLTypeUtil.simplePrint(schema.getSubscriptionType().getFieldDefinition("TravelsUpdated").getType()));
    }

    @Test
    void newRegistrationOfATypeReplacesTheEarlierOne() {
        // Registration order is travels, then visas, then travels again; visas redefines the
        // shared Traveller type with lastName.
        storage.mapper.onDomainModelRegisteredEvent(travels(asList(attribute("id", "string"), METADATA)));
        storage.mapper.onDomainModelRegisteredEvent(new DomainModelRegisteredEvent("visas", new DomainDescriptor("org.acme.Visas",
                asList(attribute("country", "string"), new AttributeDescriptor("traveller", "org.acme.travels.Traveller", false))),
                singletonList(new DomainDescriptor("org.acme.travels.Traveller", singletonList(attribute("lastName", "string"))))));
        storage.mapper.onDomainModelRegisteredEvent(travels(asList(attribute("code", "string"),
                                                                    new AttributeDescriptor("traveller", "org.acme.travels.Traveller", false))));
        GraphQLSchema schema = storage.manager.getGraphQLSchema();

        // Nothing of the first Travels definition survives. Traveller shows firstName because the
        // last event that defines it wins.
        assertEquals("code: String, traveller: Traveller", fields(schema, "Travels"));
        assertEquals("firstName: String", fields(schema, "Traveller"));
        assertEquals("country: String, traveller: Traveller", fields(schema, "Visas"));
        // The three built-in queries come first. Travels now follows Visas, so the later
        // registration was added anew rather than updated in place.
        assertEquals("[ProcessInstances, UserTaskInstances, Jobs, Visas, Travels]", schema.getQueryType().getFieldDefinitions().stream()
                .map(field -> field.getName()).collect(Collectors.toList()).toString());
    }

    @Test
    void domainQueryFiltersNestedPathsAndResolvesJsonFields() throws Exception {
        storage.mapper.onDomainModelRegisteredEvent(travels(asList(attribute("id", "string"), attribute("nights", "int32"),
                                                                    new AttributeDescriptor("traveller", "org.acme.travels.Traveller", false), METADATA)));
        // The fake ignores where, so this object comes back whatever the filter is; the test only
        // checks how it is rendered and that the filter was recorded.
        storage.getDomainModelCache("travels").results.add((ObjectNode) new ObjectMapper().readTree("{\"id\": \"t1\", \"nights\": 3, "
                + "\"traveller\": {\"firstName\": \"Jan\"}, \"metadata\": {\"lastUpdate\": 1577872800000, \"processInstances\": "
                + "[{\"id\": \"p1\", \"state\": 2, \"endpoint\": \"http://localhost:8080/travels\", \"roles\": [\"admin\"]}]}}"));

        ExecutionResult result = storage.graphQL.execute("{ Travels(where: {traveller: {firstName: {equal: \"Jan\"}}, "
                + "metadata: {processInstances: {state: {equal: COMPLETED}}}}, orderBy: {metadata: {lastUpdate: DESC}}) "
                + "{ id nights traveller { firstName } metadata { lastUpdate processInstances { id state serviceUrl roles } } } }");

        assertNoErrors(result);
        // Epoch millis in lastUpdate come out as an ISO instant, state 2 comes out as COMPLETED,
        // and the endpoint's path is dropped from serviceUrl.
        assertEquals("{Travels=[{id=t1, nights=3, traveller={firstName=Jan}, metadata={lastUpdate=2020-01-01T10:00:00Z, "
                + "processInstances=[{id=p1, state=COMPLETED, serviceUrl=http://localhost:8080, roles=[admin]}]}}]}", result.getData().toString());
        FakeStorage<ObjectNode> domain = storage.getDomainModelCache("travels");
        // Nested where paths are joined with dots, and the enum value COMPLETED reaches the
        // storage as the number 2.
        assertEquals(asList(equalTo("traveller.firstName", "Jan"), equalTo("metadata.processInstances.state", 2)).toString(), domain.filters.toString());
        assertEquals(singletonList(orderBy("metadata.lastUpdate", SortDirection.DESC)).toString(), domain.sorts.toString());
    }

    @Test
    void domainSubscriptionPushesTheObjectsOfTheDomainStorage() throws Exception {
        storage.mapper.onDomainModelRegisteredEvent(travels(asList(attribute("id", "string"), METADATA)));
        // The data of a subscription result is a Publisher of results, not a map.
        ExecutionResult result = storage.graphQL.execute("subscription { TravelsUpdated { id } }");
        assertNoErrors(result);
        List<Object> events = new ArrayList<>();
        ((Publisher<ExecutionResult>) result.getData()).subscribe(new Subscriber<ExecutionResult>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Requesting one event is enough, since the test pushes only one.
                subscription.request(1);
            }

            @Override
            public void onNext(ExecutionResult event) {
                events.add(event.getData());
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

        // Calling the first registered update listener simulates the storage reporting an update.
        // The assertion right after it relies on the event being delivered on this thread.
        storage.getDomainModelCache("travels").updatedListeners.get(0).accept((ObjectNode) new ObjectMapper().readTree("{\"id\": \"t1\"}"));

        assertEquals("[{TravelsUpdated={id=t1}}]", events.toString());
    }

    /**
     * Builds a registration for process id travels, with Traveller (firstName) and KogitoMetadata
     * (lastUpdate as int64) supplied as nested types.
     */
    private static DomainModelRegisteredEvent travels(List<AttributeDescriptor> attributes) {
        return new DomainModelRegisteredEvent("travels", new DomainDescriptor("org.acme.travels.Travels", attributes),
                                              asList(new DomainDescriptor("org.acme.travels.Traveller", singletonList(attribute("firstName", "string"))),
                                                     new DomainDescriptor("org.kie.kogito.index.model.KogitoMetadata", singletonList(attribute("lastUpdate", "int64")))));
    }

    private static AttributeDescriptor attribute(String name, String type) {
        return new AttributeDescriptor(name, type, true);
    }

    /**
     * Input types and output types expose their fields through different accessors, so the lookup
     * branches on the kind. simplePrint adds brackets for lists and ! for non-null, giving entries
     * such as "and: [TravelsArgument!]".
     */
    private static String fields(GraphQLSchema schema, String typeName) {
        if (schema.getType(typeName) instanceof GraphQLInputObjectType) {
            return ((GraphQLInputObjectType) schema.getType(typeName)).getFields().stream()
                    .map(field -> field.getName() + ": " + GraphQLTypeUtil.simplePrint(field.getType())).collect(Collectors.joining(", "));
        }
        return ((GraphQLFieldsContainer) schema.getType(typeName)).getFieldDefinitions().stream()
                .map(field -> field.getName() + ": " + GraphQLTypeUtil.simplePrint(field.getType())).collect(Collectors.joining(", "));
    }
}
