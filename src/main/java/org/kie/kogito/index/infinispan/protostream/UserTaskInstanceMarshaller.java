/*
 * Maps a UserTaskInstance to and from its ProtoStream message. Identity, process links, state and
 * owner are strings; the five groups-and-users sets are repeated strings; the three dates are
 * epoch milliseconds; inputs and outputs are JSON strings. readFrom and writeTo list the same
 * fields, so any change to the model needs both methods and the proto schema updated together.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.util.HashSet;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.UserTaskInstance;

public class UserTaskInstanceMarshaller extends AbstractMarshaller<UserTaskInstance> {

    public UserTaskInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends UserTaskInstance> getJavaClass() {
        return UserTaskInstance.class;
    }

    @Override
    public UserTaskInstance readFrom(ProtoStreamReader reader) throws IOException {
        UserTaskInstance value = new UserTaskInstance();
        value.setId(reader.readString("id"));
        value.setDescription(reader.readString("description"));
        value.setName(reader.readString("name"));
        // Unlike Job, priority here is a string field.
        value.setPriority(reader.readString("priority"));
        value.setProcessInstanceId(reader.readString("processInstanceId"));
        value.setProcessId(reader.readString("processId"));
        value.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        value.setRootProcessId(reader.readString("rootProcessId"));
        value.setState(reader.readString("state"));
        value.setActualOwner(reader.readString("actualOwner"));
        // Each access set comes back as a HashSet, so duplicate names collapse and order is not
        // kept.
        value.setAdminGroups(reader.readCollection("adminGroups", new HashSet<>(), String.class));
        value.setAdminUsers(reader.readCollection("adminUsers", new HashSet<>(), String.class));
        value.setExcludedUsers(reader.readCollection("excludedUsers", new HashSet<>(), String.class));
        value.setPotentialGroups(reader.readCollection("potentialGroups", new HashSet<>(), String.class));
        value.setPotentialUsers(reader.readCollection("potentialUsers", new HashSet<>(), String.class));
        value.setReferenceName(reader.readString("referenceName"));
        // started, completed and lastUpdate are read back in UTC whatever zone they were written
        // with. A task not yet completed keeps a null completed date.
        value.setStarted(readDate(reader, "started"));
        value.setCompleted(readDate(reader, "completed"));
        value.setLastUpdate(readDate(reader, "lastUpdate"));
        value.setEndpoint(reader.readString("endpoint"));
        // Inputs and outputs are parsed from JSON strings into ObjectNodes, and absent ones stay
        // null.
        value.setInputs(readJson(reader, "inputs"));
        value.setOutputs(readJson(reader, "outputs"));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, UserTaskInstance value) throws IOException {
        writer.writeString("id", value.getId());
        writer.writeString("description", value.getDescription());
        writer.writeString("name", value.getName());
        writer.writeString("priority", value.getPriority());
        writer.writeString("processInstanceId", value.getProcessInstanceId());
        writer.writeString("processId", value.getProcessId());
        writer.writeString("rootProcessInstanceId", value.getRootProcessInstanceId());
        writer.writeString("rootProcessId", value.getRootProcessId());
        writer.writeString("state", value.getState());
        writer.writeString("actualOwner", value.getActualOwner());
        // Each set is written as a repeated string field under the same name that readFrom uses.
        writer.writeCollection("adminGroups", value.getAdminGroups(), String.class);
        writer.writeCollection("adminUsers", value.getAdminUsers(), String.class);
        writer.writeCollection("excludedUsers", value.getExcludedUsers(), String.class);
        writer.writeCollection("potentialGroups", value.getPotentialGroups(), String.class);
        writer.writeCollection("potentialUsers", value.getPotentialUsers(), String.class);
        writer.writeString("referenceName", value.getReferenceName());
        writeDate(writer, "started", value.getStarted());
        writeDate(writer, "completed", value.getCompleted());
        writeDate(writer, "lastUpdate", value.getLastUpdate());
        writer.writeString("endpoint", value.getEndpoint());
        // The base class ObjectMapper turns each JSON object into text before it is written.
        writeJson(writer, "inputs", value.getInputs());
        writeJson(writer, "outputs", value.getOutputs());
    }
}
