/*
 * Unchecked exception that carries only a message, with no wrapped cause.
 */
package org.kie.dmn.typesafe;

public class DMNTypeSafeException extends RuntimeException {

    public DMNTypeSafeException(String message) {
        super(message);
    }
}
