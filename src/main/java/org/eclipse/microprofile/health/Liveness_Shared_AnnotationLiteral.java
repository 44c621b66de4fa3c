/*
 * Instantiable object form of the @Liveness annotation, for code that needs the annotation as a
 * runtime value.
 */
package org.eclipse.microprofile.health;

@SuppressWarnings("all")
public class Liveness_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.health.Liveness>
        implements org.eclipse.microprofile.health.Liveness {

    public Liveness_Shared_AnnotationLiteral() {
    }
}
