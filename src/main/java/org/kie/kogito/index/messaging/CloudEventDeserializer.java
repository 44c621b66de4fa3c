package org.kie.kogito.index.messaging;

import java.io.IOException;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.apache.kafka.common.serialization.Deserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a Kafka record value holding a CloudEvent; a value that is not a valid event is logged and read as null.
 */
public abstract class CloudEventDeserializer<T> implements Deserializer<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(CloudEventDeserializer.class);

    @Override
    public void configure(Map<String, ?> configs, boolean isKey) {
    }

    @Override
    public T deserialize(String topic, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return read(CloudEvents.parse(data));
        } catch (Exception e) {
            LOGGER.error("Invalid event on topic {}: {}", topic, e.getMessage());
            return null;
        }
    }

    @Override
    public void close() {
    }

    protected abstract T read(ObjectNode event) throws IOException;
}
