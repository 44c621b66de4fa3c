package org.kie.kogito.index.messaging;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Reads the process instance and user task instance events of the domain channels as the whole CloudEvent.
 */
public class DomainEventDeserializer extends CloudEventDeserializer<ObjectNode> {

    @Override
    protected ObjectNode read(ObjectNode event) {
        return event;
    }
}
