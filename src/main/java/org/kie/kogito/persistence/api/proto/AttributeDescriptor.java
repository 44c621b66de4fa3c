package org.kie.kogito.persistence.api.proto;

/**
 * An attribute of a domain type: its name, its type name (a scalar such as "string" or the full name of a message)
 * and whether it is a scalar.
 */
public class AttributeDescriptor {

    private final String name;
    private final String typeName;
    private final boolean primitiveType;

    public AttributeDescriptor(String name, String typeName, boolean primitiveType) {
        this.name = name;
        this.typeName = typeName;
        this.primitiveType = primitiveType;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isPrimitiveType() {
        return primitiveType;
    }

    @Override
    public String toString() {
        return "AttributeDescriptor{name='" + name + "', typeName='" + typeName + "', primitiveType=" + primitiveType + "}";
    }
}
