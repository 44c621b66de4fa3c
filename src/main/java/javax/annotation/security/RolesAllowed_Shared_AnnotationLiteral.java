/*
 * Builds a RolesAllowed annotation instance in code from an array of roles; AnnotationLiteral
 * supplies equality and hashing, and value() returns the array as given.
 */
package javax.annotation.security;

@SuppressWarnings("all")
public class RolesAllowed_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.annotation.security.RolesAllowed>
        implements javax.annotation.security.RolesAllowed {

    private final String[] value;
    @Override
    public String[] value() { return value; }


    public RolesAllowed_Shared_AnnotationLiteral(final java.lang.String[] value) {
        this.value = value;
    }
}
