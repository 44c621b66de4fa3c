/*
 * A runtime StorageQualifier carrying any value, used to select beans from an Instance;
 * AnnotationLiteral supplies equals and hashCode.
 */
package org.kie.kogito.persistence.api.factory;

@SuppressWarnings("all")
public class StorageQualifier_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.kie.kogito.persistence.api.factory.StorageQualifier>
        implements org.kie.kogito.persistence.api.factory.StorageQualifier {

    private final String value;
    @Override
    public String value() { return value; }


    public StorageQualifier_Shared_AnnotationLiteral(final java.lang.String value) {
        this.value = value;
    }
}
