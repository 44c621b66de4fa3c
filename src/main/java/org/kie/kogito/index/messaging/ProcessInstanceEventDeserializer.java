/*
 * Maps each parsed process instance event through CloudEvents.toProcessInstance; failures are
 * logged by the base class and yield null.
 */
package org.kie.kogito.index.messaging;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.model.ProcessInstance;

/**
 * Reads the process instance events.
 */
public class ProcessInstanceEventDeserializer extends CloudEventDeserializer<ProcessInstance> {

    @Override
    protected ProcessInstance read(ObjectNode event) {
        return CloudEvents.toProcessInstance(event);
    }
}
