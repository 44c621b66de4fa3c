package org.kie.kogito.persistence.api.schema;

/**
 * Tells whether a storage takes schemas of a given type.
 */
public interface SchemaAcceptor {

    boolean accept(SchemaType type);
}
