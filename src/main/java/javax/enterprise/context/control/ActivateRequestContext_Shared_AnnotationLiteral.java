/*
 * Instantiable object form of the @ActivateRequestContext annotation, for code that passes the
 * annotation around as a value.
 */
package javax.enterprise.context.control;

@SuppressWarnings("all")
public class ActivateRequestContext_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.enterprise.context.control.ActivateRequestContext>
        implements javax.enterprise.context.control.ActivateRequestContext {

    public ActivateRequestContext_Shared_AnnotationLiteral() {
    }
}
