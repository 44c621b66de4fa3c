/*
 * Holds one domain model type by its full name, with its attribute descriptors. A
 * DomainModelRegisteredEvent carries one as its root type and a list of them for the types the
 * root uses.
 */
package org.kie.kogito.persistence.api.proto;

import java.util.List;

/**
 * A type of a domain model: its full name and its attributes.
 */
public class DomainDescriptor {

    private final String typeName;
    private final List<AttributeDescriptor> attributes;

    public DomainDescriptor(String typeName, List<AttributeDescriptor> attributes) {
        this.typeName = typeName;
        this.attributes = attributes;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<AttributeDescriptor> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "DomainDescriptor{typeName='" + typeName + "', attributes=" + attributes + "}";
    }
}
