/*
 * Implements the Deprecated annotation as a runtime value: AnnotationLiteral supplies equality,
 * hashing and annotationType, while the constructor fixes the forRemoval and since values that the
 * members return.
 */
package io.quarkus.arc;

import javax.enterprise.util.AnnotationLiteral;

public class generatorDeprecated_Shared_AnnotationLiteral extends AnnotationLiteral<Deprecated> implements Deprecated {

    private final boolean forRemoval;
    private final String since;

    @Override
    public String since() {
        return since;
    }

    @Override
    public boolean forRemoval() {
        return forRemoval;
    }

    public generatorDeprecated_Shared_AnnotationLiteral(boolean forRemoval, String since) {
        this.forRemoval = forRemoval;
        this.since = since;
    }
}
