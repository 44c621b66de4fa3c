package org.kie.kogito.persistence.api.schema;

import java.util.Objects;

/**
 * The kind of a schema, e.g. "proto" for protobuf files.
 */
public class SchemaType {

    private final String type;

    public SchemaType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SchemaType && Objects.equals(type, ((SchemaType) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        return "SchemaType{type='" + type + "'}";
    }
}
