package org.kie.kogito.persistence.api.schema;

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
}
