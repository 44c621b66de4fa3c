/*
 * Makes a ConfigProperty annotation instance in code from a default value and a property name; the
 * constructor takes defaultValue first and name second, and AnnotationLiteral compares literals by
 * both members.
 */
package org.eclipse.microprofile.config.inject;

@SuppressWarnings("all")
public class ConfigProperty_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<org.eclipse.microprofile.config.inject.ConfigProperty>
        implements org.eclipse.microprofile.config.inject.ConfigProperty {

    private final String defaultValue;
    @Override
    public String defaultValue() { return defaultValue; }

    private final String name;
    @Override
    public String name() { return name; }


    public ConfigProperty_Shared_AnnotationLiteral(final java.lang.String defaultValue, final java.lang.String name) {
        this.defaultValue = defaultValue;
        this.name = name;
    }
}
