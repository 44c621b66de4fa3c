/*
 * Produces the DateTime scalar for the GraphQL schema. Its serialize first normalizes the value,
 * turning a JsonNode into a long or text and all-digit text into a long, then formats every
 * accepted form through formatDateTime; parseValue and parseLiteral accept only ISO-8601 strings,
 * from variables and inline literals respectively, and return ZonedDateTime.
 */
package org.kie.kogito.index.graphql;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import com.fasterxml.jackson.databind.JsonNode;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.GraphQLScalarType;

@ApplicationScoped
public class GraphQLScalarTypeProducer {

    /**
     * DateTime: serializes ZonedDateTime, epoch millis (numbers, numeric JSON) and ISO-8601 strings as ISO-8601 strings;
     * parses ISO-8601 strings to ZonedDateTime.
     */
    @Produces
    public GraphQLScalarType dateTimeScalar() {
        return GraphQLScalarType.newScalar()
                .name("DateTime")
                .description("An ISO-8601 compliant DateTime Scalar")
                .coercing(new Coercing<Object, String>() {
                    @Override
                    public String serialize(Object value) {
                        Object date = value;
                        if (date instanceof JsonNode) {
                            JsonNode node = (JsonNode) date;
                            // A numeric node becomes its long value; any other node becomes its
                            // asText result and goes through the string branches below.
                            date = node.isNumber() ? (Object) node.longValue() : node.asText();
                        }
                        // All-digit text counts as epoch millis; a leading sign or a decimal point
                        // does not match, so such text is parsed as ISO-8601 instead.
                        if (date instanceof String && ((String) date).matches("\\d+")) {
                            date = Long.valueOf((String) date);
                        }
                        if (date instanceof ZonedDateTime) {
                            return formatDateTime((ZonedDateTime) date);
                        }
                        if (date instanceof Number) {
                            // Millis are shown in UTC; e.g. 1000 gives one second past the epoch
                            // with offset Z.
                            return formatDateTime(Instant.ofEpochMilli(((Number) date).longValue()).atZone(ZoneOffset.UTC));
                        }
                        if (date instanceof String) {
                            try {
                                // Parsing then formatting normalizes the text: a trailing region
                                // id is dropped, keeping only the offset, and a value without
                                // offset or zone fails.
                                return formatDateTime(ZonedDateTime.parse((String) date));
                            } catch (DateTimeParseException ex) {
                                throw new CoercingSerializeException("Invalid ISO-8601 value: " + date, ex);
                            }
                        }
                        // Other types, such as java.util.Date or LocalDateTime, end here.
                        throw new CoercingSerializeException("Expected a date, got: " + value);
                    }

                    @Override
                    public Object parseValue(Object input) {
                        // Variables arrive as plain Strings; a value without an offset or zone is
                        // rejected.
                        if (input instanceof String) {
                            try {
                                return ZonedDateTime.parse((String) input);
                            } catch (DateTimeParseException ex) {
                                throw new CoercingParseValueException("Invalid ISO-8601 value: " + input, ex);
                            }
                        }
                        throw new CoercingParseValueException("Expected an ISO-8601 string, got: " + input);
                    }

                    @Override
                    public Object parseLiteral(Object input) {
                        // Inline query literals arrive as StringValue nodes; numbers and other
                        // literal kinds are rejected, epoch millis included.
                        if (input instanceof StringValue) {
                            try {
                                return ZonedDateTime.parse(((StringValue) input).getValue());
                            } catch (DateTimeParseException ex) {
                                throw new CoercingParseLiteralException("Invalid ISO-8601 value: " + input, ex);
                            }
                        }
                        throw new CoercingParseLiteralException("Expected an ISO-8601 string, got: " + input);
                    }
                })
                .build();
    }

    /**
     * ISO_OFFSET_DATE_TIME writes seconds and the offset (Z for UTC) but no region id, and leaves
     * out a zero fraction.
     */
    public String formatDateTime(ZonedDateTime dateTime) {
        return dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
