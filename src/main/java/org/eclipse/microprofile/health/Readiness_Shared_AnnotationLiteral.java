/*
 * Instantiable object form of the @Readiness annotation, for code that needs the annotation as a
 * runtime value.
 */
package org.eclipse.microprofile.health;

@SuppressWarnings("all")
public class Readiness_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.health.Readiness>
        implements org.eclipse.microprofile.health.Readiness {

    public Readiness_Shared_AnnotationLiteral() {
    }
}
