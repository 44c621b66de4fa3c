/*
 * Maps a NodeInstance to and from its ProtoStream message. ProcessInstanceMarshaller uses it for
 * each element of a process instance's nodes list, found through the NodeInstance class.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.NodeInstance;

public class NodeInstanceMarshaller extends AbstractMarshaller<NodeInstance> {

    public NodeInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends NodeInstance> getJavaClass() {
        return NodeInstance.class;
    }

    @Override
    public NodeInstance readFrom(ProtoStreamReader reader) throws IOException {
        NodeInstance value = new NodeInstance();
        value.setId(reader.readString("id"));
        value.setName(reader.readString("name"));
        value.setNodeId(reader.readString("nodeId"));
        value.setType(reader.readString("type"));
        // enter and exit are stored as epoch milliseconds and read back as UTC dates. A node that
        // has not exited keeps a null exit.
        value.setEnter(readDate(reader, "enter"));
        value.setExit(readDate(reader, "exit"));
        value.setDefinitionId(reader.readString("definitionId"));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, NodeInstance value) throws IOException {
        writer.writeString("id", value.getId());
        writer.writeString("name", value.getName());
        writer.writeString("nodeId", value.getNodeId());
        writer.writeString("type", value.getType());
        writeDate(writer, "enter", value.getEnter());
        writeDate(writer, "exit", value.getExit());
        writer.writeString("definitionId", value.getDefinitionId());
    }
}
