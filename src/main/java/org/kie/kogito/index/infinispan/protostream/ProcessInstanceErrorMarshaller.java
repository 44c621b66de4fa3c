/*
 * Maps a process instance's error, its node definition id and message, to and from a ProtoStream
 * message nested inside the process instance message.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.ProcessInstanceError;

public class ProcessInstanceErrorMarshaller extends AbstractMarshaller<ProcessInstanceError> {

    public ProcessInstanceErrorMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends ProcessInstanceError> getJavaClass() {
        return ProcessInstanceError.class;
    }

    @Override
    public ProcessInstanceError readFrom(ProtoStreamReader reader) throws IOException {
        // Both fields are plain strings copied with no conversion; this object is reached through
        // the error field that ProcessInstanceMarshaller reads and writes.
        ProcessInstanceError value = new ProcessInstanceError();
        value.setNodeDefinitionId(reader.readString("nodeDefinitionId"));
        value.setMessage(reader.readString("message"));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, ProcessInstanceError value) throws IOException {
        writer.writeString("nodeDefinitionId", value.getNodeDefinitionId());
        writer.writeString("message", value.getMessage());
    }
}
