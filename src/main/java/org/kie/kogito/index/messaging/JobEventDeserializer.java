/*
 * Maps each parsed job event to a Job through CloudEvents.toJob; read failures are logged by the
 * base class and become null.
 */
package org.kie.kogito.index.messaging;

import java.io.IOException;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.model.Job;

/**
 * Reads the job events.
 */
public class JobEventDeserializer extends CloudEventDeserializer<Job> {

    @Override
    protected Job read(ObjectNode event) throws IOException {
        return CloudEvents.toJob(event);
    }
}
