/*
 * Makes a Connector annotation instance in code holding one string value; AnnotationLiteral
 * compares literals by value(), so equal strings give equal literals.
 */
package org.eclipse.microprofile.reactive.messaging.spi;

@SuppressWarnings("all")
public class Connector_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.reactive.messaging.spi.Connector>
        implements org.eclipse.microprofile.reactive.messaging.spi.Connector {

    private final String value;
    @Override
    public String value() { return value; }


    public Connector_Shared_AnnotationLiteral(final java.lang.String value) {
        this.value = value;
    }
}
