/*
 * Turns each parsed CloudEvent into a UserTaskInstance via CloudEvents.toUserTaskInstance; null
 * data and failures are handled by the base class.
 */
package org.kie.kogito.index.messaging;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.model.UserTaskInstance;

/**
 * Reads the user task instance events.
 */
public class UserTaskInstanceEventDeserializer extends CloudEventDeserializer<UserTaskInstance> {

    @Override
    protected UserTaskInstance read(ObjectNode event) {
        return CloudEvents.toUserTaskInstance(event);
    }
}
