/*
 * Instantiable object form of the @Health annotation, for code that needs the annotation as a
 * value.
 */
package org.eclipse.microprofile.health;

@SuppressWarnings("all")
public class Health_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.health.Health>
        implements org.eclipse.microprofile.health.Health {

    public Health_Shared_AnnotationLiteral() {
    }
}
