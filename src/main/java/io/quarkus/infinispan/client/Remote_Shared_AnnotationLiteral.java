/*
 * A value of the Remote qualifier whose value() returns the string given to the constructor;
 * AnnotationLiteral compares literals by their members, so two with the same value are equal.
 */
package io.quarkus.infinispan.client;

@SuppressWarnings("all")
public class Remote_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<io.quarkus.infinispan.client.Remote>
        implements io.quarkus.infinispan.client.Remote {

    /**
     * Only member; its value decides equality with other Remote instances.
     */
    private final String value;
    @Override
    public String value() { return value; }


    public Remote_Shared_AnnotationLiteral(final java.lang.String value) {
        this.value = value;
    }
}
