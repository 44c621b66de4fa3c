package org.kie.kogito.persistence.api.schema;

/**
 * Fired when a schema is registered: its file name, its content, its type and, for a domain schema,
 * the process it belongs to and the root type of its domain model (both null for the service's own schemas).
 */
public class SchemaRegisteredEvent {

    private final String name;
    private final String content;
    private final String processId;
    private final String processType;
    private final SchemaType schemaType;

    public SchemaRegisteredEvent(String name, String content, String processId, String processType, SchemaType schemaType) {
        this.name = name;
        this.content = content;
        this.processId = processId;
        this.processType = processType;
        this.schemaType = schemaType;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessType() {
        return processType;
    }

    public SchemaType getSchemaType() {
        return schemaType;
    }
}
