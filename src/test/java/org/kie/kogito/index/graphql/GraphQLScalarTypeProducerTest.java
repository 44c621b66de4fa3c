/*
 * Exercises the date-time scalar's coercing. On output it accepts several representations of a
 * moment and yields ISO text for each one; on input it accepts ISO text only.
 */
package org.kie.kogito.index.graphql;

import java.time.ZonedDateTime;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GraphQLScalarTypeProducerTest {

    /**
     * The coercing is taken straight from the producer, with no schema around it.
     */
    private final Coercing<?, ?> dateTime = new GraphQLScalarTypeProducer().dateTimeScalar().getCoercing();

    @Test
    void serializesDatesEpochMillisAndIsoStringsAsIsoStrings() {
        // A ZonedDateTime keeps its own offset, while epoch millis, given as a long or as a
        // Jackson number node, come out in UTC with Z.
        assertEquals("2020-01-01T10:00:00+01:00", dateTime.serialize(ZonedDateTime.parse("2020-01-01T10:00:00+01:00")));
        assertEquals("2020-01-01T10:00:00Z", dateTime.serialize(1577872800000L));
        assertEquals("2020-01-01T10:00:00Z", dateTime.serialize(JsonNodeFactory.instance.numberNode(1577872800000L)));
        assertEquals("2020-01-01T10:00:00Z", dateTime.serialize(JsonNodeFactory.instance.textNode("2020-01-01T10:00:00Z")));
        // A plain string that is not ISO text is rejected rather than passed through.
        assertThrows(CoercingSerializeException.class, () -> dateTime.serialize("yesterday"));
    }

    @Test
    void parsesIsoStringsOnly() {
        assertEquals(ZonedDateTime.parse("2020-01-01T10:00:00Z"), dateTime.parseValue("2020-01-01T10:00:00Z"));
        assertEquals(ZonedDateTime.parse("2020-01-01T10:00:00Z"), dateTime.parseLiteral(new StringValue("2020-01-01T10:00:00Z")));
        assertThrows(CoercingParseValueException.class, () -> dateTime.parseValue("yesterday"));
        // A number is rejected on input even though a number is accepted on output.
        assertThrows(CoercingParseValueException.class, () -> dateTime.parseValue(1));
        assertThrows(CoercingParseLiteralException.class, () -> dateTime.parseLiteral(new StringValue("yesterday")));
    }
}
