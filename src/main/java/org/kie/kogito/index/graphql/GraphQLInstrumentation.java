/*
 * Hooks into each GraphQL execution: the schema handed in is replaced by the manager's current
 * one, and default property fetchers running on a Jackson JsonNode source are swapped for one that
 * reads the node's field of the same name and converts it to plain Java values.
 */
package org.kie.kogito.index.graphql;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.JsonNode;
import graphql.execution.instrumentation.SimpleInstrumentation;
import graphql.execution.instrumentation.parameters.InstrumentationExecutionParameters;
import graphql.execution.instrumentation.parameters.InstrumentationFieldFetchParameters;
import graphql.schema.DataFetcher;
import graphql.schema.GraphQLSchema;
import graphql.schema.PropertyDataFetcher;

/**
 * Runs every request on the current schema of the {@link GraphQLSchemaManager} (it grows as domain models register)
 * and resolves the fields of JSON-backed results (domain data, metadata) from the JSON nodes.
 */
@ApplicationScoped
public class GraphQLInstrumentation extends SimpleInstrumentation {

    @Inject
    GraphQLSchemaManager manager;

    @Override
    public GraphQLSchema instrumentSchema(GraphQLSchema schema, InstrumentationExecutionParameters parameters) {
        // The incoming schema is ignored, so each request runs on whatever schema the manager
        // holds at that moment.
        return manager.getGraphQLSchema();
    }

    @Override
    public DataFetcher<?> instrumentDataFetcher(DataFetcher<?> dataFetcher, InstrumentationFieldFetchParameters parameters) {
        // Custom fetchers are kept even on JSON sources; only the default property lookup is
        // replaced.
        if (dataFetcher instanceof PropertyDataFetcher && parameters.getEnvironment().getSource() instanceof JsonNode) {
            return env -> jsonValue(((JsonNode) env.getSource()).get(env.getFieldDefinition().getName()));
        }
        return dataFetcher;
    }

    /**
     * Missing or JSON null gives null; text, number and boolean give their Java values; arrays
     * give a List converted element by element; objects stay JsonNode, so their own fields are
     * fetched by this instrumented fetcher in turn.
     */
    private static Object jsonValue(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        if (node.isTextual()) {
            return node.textValue();
        }
        if (node.isNumber()) {
            return node.numberValue();
        }
        if (node.isBoolean()) {
            return node.booleanValue();
        }
        if (node.isArray()) {
            List<Object> values = new ArrayList<>();
            node.forEach(element -> values.add(jsonValue(element)));
            return values;
        }
        return node;
    }
}
