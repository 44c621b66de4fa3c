/*
 * Instantiable object form of @Any, used here when the injection point annotations are recorded.
 */
package javax.enterprise.inject;

@SuppressWarnings("all")
public class Any_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.enterprise.inject.Any>
        implements javax.enterprise.inject.Any {

    public Any_Shared_AnnotationLiteral() {
    }
}
