/*
 * Provides an instance of the MetricsBinding annotation as an ordinary object, using
 * AnnotationLiteral for equality and hashing.
 */
package io.smallrye.metrics.interceptors;

@SuppressWarnings("all")
public class MetricsBinding_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<io.smallrye.metrics.interceptors.MetricsBinding>
        implements io.smallrye.metrics.interceptors.MetricsBinding {

    public MetricsBinding_Shared_AnnotationLiteral() {
    }
}
