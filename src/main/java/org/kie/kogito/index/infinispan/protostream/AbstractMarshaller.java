/*
 * Shared base for the ProtoStream marshallers of the index model. Subclasses supply the Java class
 * and the field-by-field read and write. This class derives the protobuf type name, stores dates
 * as epoch milliseconds and stores JSON objects as strings through the injected ObjectMapper.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.infinispan.protostream.MessageMarshaller;

/**
 * Base of the index model marshallers: dates are int64 epoch millis, JSON parts are strings.
 */
public abstract class AbstractMarshaller<T> implements MessageMarshaller<T> {

    static final String MODEL_PACKAGE = "org.kie.kogito.index.model.";

    private final ObjectMapper mapper;

    protected AbstractMarshaller(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public String getTypeName() {
        // Job becomes "org.kie.kogito.index.model.Job". This must equal the message name in the
        // registered proto schema, so renaming a model class changes its protobuf type.
        return MODEL_PACKAGE + getJavaClass().getSimpleName();
    }

    protected void writeDate(ProtoStreamWriter writer, String field, ZonedDateTime date) throws IOException {
        // Only the instant is kept: the zone offset is lost, and null stays null.
        writer.writeLong(field, date == null ? null : date.toInstant().toEpochMilli());
    }

    protected ZonedDateTime readDate(ProtoStreamReader reader, String field) throws IOException {
        Long millis = reader.readLong(field);
        // Dates always come back in UTC: a date written as 10:00+02:00 reads back as 08:00Z, the
        // same instant.
        return millis == null ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC);
    }

    protected void writeJson(ProtoStreamWriter writer, String field, ObjectNode json) throws IOException {
        writer.writeString(field, json == null ? null : mapper.writeValueAsString(json));
    }

    protected ObjectNode readJson(ProtoStreamReader reader, String field) throws IOException {
        String json = reader.readString(field);
        // A stored JSON value that is not an object fails this cast with ClassCastException.
        return json == null ? null : (ObjectNode) mapper.readTree(json);
    }
}
