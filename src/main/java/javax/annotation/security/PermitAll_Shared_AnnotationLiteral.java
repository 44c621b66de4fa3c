/*
 * Instantiable object form of the @PermitAll annotation, for code that needs the annotation as a
 * value.
 */
package javax.annotation.security;

@SuppressWarnings("all")
public class PermitAll_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.annotation.security.PermitAll>
        implements javax.annotation.security.PermitAll {

    public PermitAll_Shared_AnnotationLiteral() {
    }
}
