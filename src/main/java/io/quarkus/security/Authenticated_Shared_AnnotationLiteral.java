/*
 * Supplies a runtime instance of the Authenticated annotation, usable as an interceptor binding
 * value.
 */
package io.quarkus.security;

@SuppressWarnings("all")
public class Authenticated_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<io.quarkus.security.Authenticated>
        implements io.quarkus.security.Authenticated {

    public Authenticated_Shared_AnnotationLiteral() {
    }
}
