/*
 * Decides whether this Infinispan module handles a schema: it accepts schemas of type "proto"
 * only, and only when the configured persistence type is the Infinispan one.
 */
package org.kie.kogito.index.infinispan.schema;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.kie.kogito.persistence.api.schema.SchemaAcceptor;
import org.kie.kogito.persistence.api.schema.SchemaType;

import static org.kie.kogito.persistence.infinispan.Constants.INFINISPAN_STORAGE;

/**
 * Takes the protobuf schemas when the storage is Infinispan.
 */
@ApplicationScoped
public class ProtoSchemaAcceptor implements SchemaAcceptor {

    public static final String PROTO_SCHEMA_TYPE = "proto";

    @Inject
    @ConfigProperty(name = "kogito.persistence.type")
    String storageType;

    @Override
    public boolean accept(SchemaType type) {
        // The constants are on the left, so a null storageType or type name gives false; only a
        // null SchemaType throws.
        return INFINISPAN_STORAGE.equals(storageType) && PROTO_SCHEMA_TYPE.equals(type.getType());
    }
}
