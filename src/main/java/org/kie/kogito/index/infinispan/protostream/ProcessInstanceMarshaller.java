/*
 * Maps a ProcessInstance to and from its ProtoStream message, the largest of the index model.
 * Scalar fields are read by name, while dates and the variables JSON go through the base class
 * helpers. Nested nodes, error and milestones are handed by class to NodeInstanceMarshaller,
 * ProcessInstanceErrorMarshaller and MilestoneMarshaller. ProtostreamProducer therefore has to
 * expose all of these, because a process instance cannot be written without each nested type's
 * marshaller.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.Milestone;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceError;

public class ProcessInstanceMarshaller extends AbstractMarshaller<ProcessInstance> {

    public ProcessInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends ProcessInstance> getJavaClass() {
        return ProcessInstance.class;
    }

    @Override
    public ProcessInstance readFrom(ProtoStreamReader reader) throws IOException {
        ProcessInstance value = new ProcessInstance();
        value.setId(reader.readString("id"));
        value.setProcessId(reader.readString("processId"));
        value.setProcessName(reader.readString("processName"));
        // State is stored as an int. The GraphQL layer exposes it as the ProcessInstanceState enum
        // by position in its state list, so 1 means ACTIVE.
        value.setState(reader.readInt("state"));
        value.setBusinessKey(reader.readString("businessKey"));
        value.setEndpoint(reader.readString("endpoint"));
        // Roles and addons are rebuilt as HashSets, which do not keep order. Nodes and milestones
        // use ArrayLists and keep their stored order.
        value.setRoles(reader.readCollection("roles", new HashSet<>(), String.class));
        value.setStart(readDate(reader, "start"));
        value.setEnd(readDate(reader, "end"));
        value.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        value.setRootProcessId(reader.readString("rootProcessId"));
        value.setParentProcessInstanceId(reader.readString("parentProcessInstanceId"));
        value.setLastUpdate(readDate(reader, "lastUpdate"));
        // Variables are kept as one JSON string rather than as protobuf fields, and are parsed
        // back into an ObjectNode.
        value.setVariables(readJson(reader, "variables"));
        value.setNodes(reader.readCollection("nodes", new ArrayList<>(), NodeInstance.class));
        value.setError(reader.readObject("error", ProcessInstanceError.class));
        value.setAddons(reader.readCollection("addons", new HashSet<>(), String.class));
        value.setMilestones(reader.readCollection("milestones", new ArrayList<>(), Milestone.class));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, ProcessInstance value) throws IOException {
        // Field names here must mirror readFrom. Collections and the error are written with their
        // element class so that ProtoStream can find the matching marshaller.
        writer.writeString("id", value.getId());
        writer.writeString("processId", value.getProcessId());
        writer.writeString("processName", value.getProcessName());
        writer.writeInt("state", value.getState());
        writer.writeString("businessKey", value.getBusinessKey());
        writer.writeString("endpoint", value.getEndpoint());
        writer.writeCollection("roles", value.getRoles(), String.class);
        writeDate(writer, "start", value.getStart());
        writeDate(writer, "end", value.getEnd());
        writer.writeString("rootProcessInstanceId", value.getRootProcessInstanceId());
        writer.writeString("rootProcessId", value.getRootProcessId());
        writer.writeString("parentProcessInstanceId", value.getParentProcessInstanceId());
        writeDate(writer, "lastUpdate", value.getLastUpdate());
        writeJson(writer, "variables", value.getVariables());
        writer.writeCollection("nodes", value.getNodes(), NodeInstance.class);
        writer.writeObject("error", value.getError(), ProcessInstanceError.class);
        writer.writeCollection("addons", value.getAddons(), String.class);
        writer.writeCollection("milestones", value.getMilestones(), Milestone.class);
    }
}
