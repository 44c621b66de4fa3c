/*
 * Observes domain model registrations and rebuilds the domain part of the schema held by
 * GraphQLSchemaManager. The first event captures the manager's schema as the base; every event
 * then starts from that base's query, subscription and code registry, replays all known
 * registrations plus the new one through addDomain and addTypes, and hands the result to the
 * manager in one transform. Registrations are keyed by the root type's simple name, and the
 * synchronized handler keeps concurrent events from interleaving their updates of domains and the
 * schema.
 */
package org.kie.kogito.index.graphql;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import graphql.schema.GraphQLCodeRegistry;
import graphql.schema.GraphQLInputObjectType;
import graphql.schema.GraphQLInputType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import org.kie.kogito.persistence.api.proto.AttributeDescriptor;
import org.kie.kogito.persistence.api.proto.DomainDescriptor;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static graphql.Scalars.GraphQLBoolean;
import static graphql.Scalars.GraphQLFloat;
import static graphql.Scalars.GraphQLInt;
import static graphql.Scalars.GraphQLString;
import static graphql.schema.FieldCoordinates.coordinates;
import static graphql.schema.GraphQLList.list;
import static graphql.schema.GraphQLNonNull.nonNull;
import static graphql.schema.GraphQLTypeReference.typeRef;
import static java.util.stream.Collectors.toList;

/**
 * Adds each registered domain model to the GraphQL schema: its types (named by their simple names), their
 * where/orderBy inputs, the query <code>&lt;Type&gt;(where, orderBy, pagination)</code> and the subscriptions
 * <code>&lt;Type&gt;Added</code> and <code>&lt;Type&gt;Updated</code>. The domain part of the schema is rebuilt from all
 * registrations each time, so a new registration of a type replaces the earlier one.
 */
@ApplicationScoped
public class GraphQLProtoSchemaMapper {

    private static final Logger LOGGER = LoggerFactory.getLogger(GraphQLProtoSchemaMapper.class);
    /**
     * Prefix of the Data Index's own model types; they are never added as domain types, so type
     * references to them must resolve against the base schema.
     */
    private static final String INDEX_MODEL_PACKAGE = "org.kie.kogito.index.model.";
    /**
     * KogitoMetadata is the only index-model type given a sort field through its own OrderBy
     * input; other index-model attributes get none.
     */
    private static final String KOGITO_METADATA = INDEX_MODEL_PACKAGE + "KogitoMetadata";

    @Inject
    GraphQLSchemaManager schemaManager;

    /**
     * Schema as it stood before the first registration; captured once so each rebuild starts clean
     * instead of stacking domain fields on an earlier rebuild.
     */
    private GraphQLSchema baseSchema;
    /**
     * Registrations by root simple name in insertion order; replaced wholesale only after the
     * manager accepted a new schema.
     */
    private Map<String, DomainModelRegisteredEvent> domains = new LinkedHashMap<>();

    public synchronized void onDomainModelRegisteredEvent(@Observes DomainModelRegisteredEvent event) {
        LOGGER.debug("Received domain model registered event: {}", event);
        if (baseSchema == null) {
            baseSchema = schemaManager.getGraphQLSchema();
        }
        // Working on a copy leaves domains untouched if building or transforming fails.
        Map<String, DomainModelRegisteredEvent> registered = new LinkedHashMap<>(domains);
        // the latest registration comes last, so its types win over same-named types of other domains
        registered.remove(simpleName(event.getSource().getTypeName()));
        // Without the remove, put on an existing key would keep its old slot in the LinkedHashMap
        // instead of moving it to the end.
        registered.put(simpleName(event.getSource().getTypeName()), event);

        // Shared by all domains; a later domain's type with the same simple name overwrites an
        // earlier one's entry.
        Map<String, GraphQLType> types = new LinkedHashMap<>();
        // These builders copy the base types, so fields from earlier rebuilds are absent until the
        // replay below adds them again.
        GraphQLObjectType.Builder query = GraphQLObjectType.newObject(baseSchema.getQueryType());
        GraphQLObjectType.Builder subscription = GraphQLObjectType.newObject(baseSchema.getSubscriptionType());
        GraphQLCodeRegistry.Builder codeRegistry = GraphQLCodeRegistry.newCodeRegistry(baseSchema.getCodeRegistry());
        registered.values().forEach(domain -> addDomain(domain, types, query, subscription, codeRegistry));

        // clearAdditionalTypes drops the previous domain types; the base ones and the freshly
        // built set are then added back.
        schemaManager.transform(builder -> builder
                .query(query)
                .subscription(subscription)
                .clearAdditionalTypes()
                .additionalTypes(baseSchema.getAdditionalTypes())
                .additionalTypes(new HashSet<>(types.values()))
                .codeRegistry(codeRegistry.build()));
        // Committed only after the transform returned.
        domains = registered;
        LOGGER.info("GraphQL schema updated with domain type {} of process {}", simpleName(event.getSource().getTypeName()), event.getProcessId());
    }

    private void addDomain(DomainModelRegisteredEvent event, Map<String, GraphQLType> types, GraphQLObjectType.Builder query,
                           GraphQLObjectType.Builder subscription, GraphQLCodeRegistry.Builder codeRegistry) {
        DomainDescriptor root = event.getSource();
        // Index-model types and the root itself are dropped from the extra types; e.g. root
        // demo.Travels with extras demo.Traveller, org.kie.kogito.index.model.KogitoMetadata and
        // demo.Travels keeps only demo.Traveller.
        List<DomainDescriptor> additionalTypes = event.getAdditionalTypes().stream()
                .filter(type -> !type.getTypeName().startsWith(INDEX_MODEL_PACKAGE) && !type.getTypeName().equals(root.getTypeName()))
                .collect(toList());
        // Full type names of this domain; an attribute whose type is in this set becomes a nested
        // object rather than a scalar.
        Set<String> domainTypes = new HashSet<>();
        domainTypes.add(root.getTypeName());
        additionalTypes.forEach(type -> domainTypes.add(type.getTypeName()));

        // Only the root type gets the and/or/not combinators in its Argument input.
        addTypes(root, true, domainTypes, types);
        additionalTypes.forEach(type -> addTypes(type, false, domainTypes, types));

        String name = simpleName(root.getTypeName());
        // References by name resolve when the schema is built: Argument and OrderBy come from
        // addTypes, Pagination from the base schema.
        query.field(field -> field.name(name)
                .type(list(typeRef(name)))
                .argument(argument -> argument.name("where").type(typeRef(name + "Argument")))
                .argument(argument -> argument.name("orderBy").type(typeRef(name + "OrderBy")))
                .argument(argument -> argument.name("pagination").type(typeRef("Pagination"))));
        subscription.field(field -> field.name(name + "Added").type(nonNull(typeRef(name))));
        subscription.field(field -> field.name(name + "Updated").type(nonNull(typeRef(name))));
        // Fetchers are bound per process id, so when two processes register the same root simple
        // name, the later one decides which data the fields serve.
        codeRegistry.dataFetcher(coordinates("Query", name), schemaManager.getDomainModelDataFetcher(event.getProcessId()));
        codeRegistry.dataFetcher(coordinates("Subscription", name + "Added"), schemaManager.getDomainModelAddedDataFetcher(event.getProcessId()));
        codeRegistry.dataFetcher(coordinates("Subscription", name + "Updated"), schemaManager.getDomainModelUpdatedDataFetcher(event.getProcessId()));
    }

    /**
     * Builds three types per descriptor, the object type, its Argument filter input and its
     * OrderBy input; e.g. Traveller yields Traveller, TravellerArgument and TravellerOrderBy.
     */
    private static void addTypes(DomainDescriptor domainType, boolean root, Set<String> domainTypes, Map<String, GraphQLType> types) {
        String name = simpleName(domainType.getTypeName());
        GraphQLObjectType.Builder objectType = GraphQLObjectType.newObject().name(name);
        GraphQLInputObjectType.Builder argument = GraphQLInputObjectType.newInputObject().name(name + "Argument");
        GraphQLInputObjectType.Builder orderBy = GraphQLInputObjectType.newInputObject().name(name + "OrderBy");
        if (root) {
            argument.field(field -> field.name("and").type(list(nonNull(typeRef(name + "Argument")))));
            argument.field(field -> field.name("or").type(list(nonNull(typeRef(name + "Argument")))));
            argument.field(field -> field.name("not").type(typeRef(name + "Argument")));
        }
        for (AttributeDescriptor attribute : domainType.getAttributes()) {
            objectType.field(field -> field.name(attribute.getName()).type(outputType(attribute, domainTypes)));
            argument.field(field -> field.name(attribute.getName()).type(argumentType(attribute, domainTypes)));
            GraphQLInputType sort = orderByType(attribute, domainTypes);
            // Index-model objects other than KogitoMetadata get null here and so no sort field.
            if (sort != null) {
                orderBy.field(field -> field.name(attribute.getName()).type(sort));
            }
        }
        types.put(name, objectType.build());
        types.put(name + "Argument", argument.build());
        types.put(name + "OrderBy", orderBy.build());
    }

    /**
     * Nested domain and index-model types become references by simple name; anything else maps
     * through scalarKind, e.g. int64 to String.
     */
    private static GraphQLOutputType outputType(AttributeDescriptor attribute, Set<String> domainTypes) {
        if (isObject(attribute, domainTypes)) {
            return typeRef(simpleName(attribute.getTypeName()));
        }
        switch (scalarKind(attribute)) {
            case "Int":
                return GraphQLInt;
            case "Float":
                return GraphQLFloat;
            case "Boolean":
                return GraphQLBoolean;
            default:
                return GraphQLString;
        }
    }

    /**
     * Scalars share filter inputs by kind, e.g. int32 gives NumericArgument and bool gives
     * BooleanArgument; these names must exist in the base schema.
     */
    private static GraphQLInputType argumentType(AttributeDescriptor attribute, Set<String> domainTypes) {
        if (isObject(attribute, domainTypes)) {
            return typeRef(simpleName(attribute.getTypeName()) + "Argument");
        }
        switch (scalarKind(attribute)) {
            case "Int":
                return typeRef("NumericArgument");
            case "Float":
                return typeRef("FloatArgument");
            case "Boolean":
                return typeRef("BooleanArgument");
            default:
                return typeRef("StringArgument");
        }
    }

    /**
     * Domain types and KogitoMetadata sort through their own OrderBy input; scalars use the shared
     * OrderBy type.
     */
    private static GraphQLInputType orderByType(AttributeDescriptor attribute, Set<String> domainTypes) {
        if (domainTypes.contains(attribute.getTypeName()) || KOGITO_METADATA.equals(attribute.getTypeName())) {
            return typeRef(simpleName(attribute.getTypeName()) + "OrderBy");
        }
        return isObject(attribute, domainTypes) ? null : typeRef("OrderBy");
    }

    /**
     * A message of the domain model or of the index model (KogitoMetadata and the summaries it holds); other types
     * that are not scalars (enums) are served as strings.
     */
    private static boolean isObject(AttributeDescriptor attribute, Set<String> domainTypes) {
        return !attribute.isPrimitiveType()
                && (domainTypes.contains(attribute.getTypeName()) || attribute.getTypeName().startsWith(INDEX_MODEL_PACKAGE));
    }

    /**
     * The GraphQL scalar of a protobuf scalar type: Int, Float, Boolean, else String (string, bytes, and the 64-bit
     * integers, which exceed GraphQL's Int).
     */
    private static String scalarKind(AttributeDescriptor attribute) {
        // Matching ignores case, so INT32 gives Int just as int32 does.
        switch (attribute.getTypeName().toLowerCase()) {
            case "int32":
            case "uint32":
            case "sint32":
            case "fixed32":
            case "sfixed32":
                return "Int";
            case "double":
            case "float":
                return "Float";
            case "bool":
                return "Boolean";
            default:
                return "String";
        }
    }

    private static String simpleName(String typeName) {
        // Keeps everything after the last dot, e.g. a.b.C gives C; a name without a dot comes back
        // whole, since lastIndexOf gives -1.
        return typeName.substring(typeName.lastIndexOf('.') + 1);
    }
}
