/*
 * Builds a SimplyTimed annotation value at runtime. The constructor takes every member value and
 * stores each in a final field, and each member method returns its field. Extending
 * AnnotationLiteral supplies annotationType, equals and hashCode from these member values, so an
 * instance can stand in for a declared @SimplyTimed.
 */
package org.eclipse.microprofile.metrics.annotation;

@SuppressWarnings("all")
public class SimplyTimed_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.metrics.annotation.SimplyTimed>
        implements org.eclipse.microprofile.metrics.annotation.SimplyTimed {

    private final boolean absolute;
    @Override
    public boolean absolute() { return absolute; }

    private final String description;
    @Override
    public String description() { return description; }

    private final String displayName;
    @Override
    public String displayName() { return displayName; }

    private final String name;
    @Override
    public String name() { return name; }

    private final boolean reusable;
    @Override
    public boolean reusable() { return reusable; }

    /**
     * The array passed to the constructor is stored and returned as the same reference, not
     * copied, so changes through either side show in both.
     */
    private final String[] tags;
    @Override
    public String[] tags() { return tags; }

    private final String unit;
    @Override
    public String unit() { return unit; }


    public SimplyTimed_Shared_AnnotationLiteral(final boolean absolute, final java.lang.String description, final java.lang.String displayName, final java.lang.String name, final boolean reusable, final java.lang.String[] tags, final java.lang.String unit) {
        this.absolute = absolute;
        this.description = description;
        this.displayName = displayName;
        this.name = name;
        this.reusable = reusable;
        this.tags = tags;
        this.unit = unit;
    }
}
