/*
 * A member-less value of the CommandLineArguments qualifier; AnnotationLiteral compares by
 * annotation type and members, so all instances are equal.
 */
package io.quarkus.runtime.annotations;

@SuppressWarnings("all")
public class CommandLineArguments_Shared_AnnotationLiteral extends javax.enterprise.util.AnnotationLiteral<io.quarkus.runtime.annotations.CommandLineArguments>
        implements io.quarkus.runtime.annotations.CommandLineArguments {

    public CommandLineArguments_Shared_AnnotationLiteral() {
    }
}
