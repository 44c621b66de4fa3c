/*
 * Makes a RegistryType annotation instance in code holding one MetricRegistry.Type;
 * AnnotationLiteral bases equals and hashCode on type(), so two literals for the same registry
 * type are equal.
 */
package org.eclipse.microprofile.metrics.annotation;

@SuppressWarnings("all")
public class RegistryType_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.metrics.annotation.RegistryType>
        implements org.eclipse.microprofile.metrics.annotation.RegistryType {

    private final org.eclipse.microprofile.metrics.MetricRegistry.Type type;
    @Override
    public org.eclipse.microprofile.metrics.MetricRegistry.Type type() { return type; }


    public RegistryType_Shared_AnnotationLiteral(final org.eclipse.microprofile.metrics.MetricRegistry.Type type) {
        this.type = type;
    }
}
