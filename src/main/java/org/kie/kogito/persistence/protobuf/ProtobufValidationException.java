/*
 * Checked exception carrying a message and, through the second constructor, the cause behind it.
 */
package org.kie.kogito.persistence.protobuf;

public class ProtobufValidationException extends Exception {

    public ProtobufValidationException(String message) {
        super(message);
    }

    public ProtobufValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
