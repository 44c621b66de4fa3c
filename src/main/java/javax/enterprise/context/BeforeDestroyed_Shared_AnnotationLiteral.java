/*
 * Makes a BeforeDestroyed qualifier instance in code from a scope annotation class;
 * AnnotationLiteral derives equals and hashCode from value(), so literals holding the same class
 * compare equal.
 */
package javax.enterprise.context;

@SuppressWarnings("all")
public class BeforeDestroyed_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<javax.enterprise.context.BeforeDestroyed>
        implements javax.enterprise.context.BeforeDestroyed {

    private final Class<? extends java.lang.annotation.Annotation> value;
    @Override
    public Class<? extends java.lang.annotation.Annotation> value() { return value; }


    public BeforeDestroyed_Shared_AnnotationLiteral(final java.lang.Class<? extends java.lang.annotation.Annotation> value) {
        this.value = value;
    }
}
