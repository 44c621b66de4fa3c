/*
 * Encodes an ObjectNode for the wire as a length-prefixed UTF-8 JSON string, reads it back from a
 * buffer offset, and gives local receivers their own deep copy.
 */
package org.kie.kogito.index.vertx;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.enterprise.context.ApplicationScoped;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.MessageCodec;

/**
 * Carries Jackson {@link ObjectNode}s over the Vert.x event bus: JSON bytes on the wire, a deep copy locally.
 */
@ApplicationScoped
public class ObjectNodeMessageCodec implements MessageCodec<ObjectNode, ObjectNode> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void encodeToWire(Buffer buffer, ObjectNode node) {
        byte[] bytes = node.toString().getBytes(StandardCharsets.UTF_8);
        // The 4-byte length goes first so decoding knows where the JSON ends. For example, {"a":1}
        // is 7 bytes, so 11 bytes are appended.
        buffer.appendInt(bytes.length);
        buffer.appendBytes(bytes);
    }

    @Override
    public ObjectNode decodeFromWire(int pos, Buffer buffer) {
        int length = buffer.getInt(pos);
        // The JSON starts after the length int and the end index is exclusive; at pos 0 with
        // length 7, bytes 4 to 11 are read.
        int start = pos + Integer.BYTES;
        try {
            return (ObjectNode) MAPPER.readTree(buffer.getBytes(start, start + length));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ObjectNode transform(ObjectNode node) {
        // Copying keeps local senders and receivers from sharing one mutable node.
        return node.deepCopy();
    }

    @Override
    public String name() {
        return "ObjectNodeMessageCodec";
    }

    @Override
    public byte systemCodecID() {
        // -1 marks a user codec, which Vert.x finds by the name above.
        return -1;
    }
}
