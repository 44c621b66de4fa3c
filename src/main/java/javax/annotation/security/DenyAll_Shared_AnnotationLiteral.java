/*
 * Instantiable object form of the @DenyAll annotation, for code that needs the annotation as a
 * value.
 */
package javax.annotation.security;

@SuppressWarnings("all")
public class DenyAll_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.annotation.security.DenyAll>
        implements javax.annotation.security.DenyAll {

    public DenyAll_Shared_AnnotationLiteral() {
    }
}
