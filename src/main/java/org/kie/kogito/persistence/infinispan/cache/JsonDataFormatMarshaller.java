/*
 * Converts cache values to and from JSON bytes with the injected Jackson mapper. Any object can be
 * written, but reading gives back a generic JSON tree rather than the original class.
 */
package org.kie.kogito.persistence.infinispan.cache;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.commons.io.ByteBuffer;
import org.infinispan.commons.io.ByteBufferImpl;
import org.infinispan.commons.marshall.AbstractMarshaller;

/**
 * Reads and writes cache values as JSON text (Jackson trees), for caches used with a JSON data format.
 */
@ApplicationScoped
public class JsonDataFormatMarshaller extends AbstractMarshaller {

    @Inject
    ObjectMapper mapper;

    @Override
    public ByteBuffer objectToBuffer(Object o, int estimatedSize) {
        try {
            // The estimated size is ignored, and the buffer wraps exactly the bytes Jackson
            // produced.
            return new ByteBufferImpl(mapper.writeValueAsBytes(o));
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object objectFromByteBuffer(byte[] buf, int offset, int length) throws IOException {
        // Only the given slice of the array is parsed, and the result is a JsonNode tree.
        return mapper.readTree(buf, offset, length);
    }

    @Override
    public boolean isMarshallable(Object o) {
        // Every object is accepted here, so an object Jackson cannot write fails only when it is
        // actually serialized.
        return true;
    }

    @Override
    public MediaType mediaType() {
        return MediaType.APPLICATION_JSON;
    }
}
