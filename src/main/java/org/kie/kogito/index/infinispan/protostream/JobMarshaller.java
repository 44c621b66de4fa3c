/*
 * Maps the Job model to and from its ProtoStream message, one named field per property.
 * expirationTime and lastUpdate go through the base class date helpers as epoch milliseconds.
 * readFrom and writeTo must use the same field names as each other and as the proto message
 * definition, so adding a property means changing both methods and the schema.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.Job;

public class JobMarshaller extends AbstractMarshaller<Job> {

    public JobMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends Job> getJavaClass() {
        return Job.class;
    }

    @Override
    public Job readFrom(ProtoStreamReader reader) throws IOException {
        // Starts from an empty Job and sets each property from the field of the same name. Only
        // the two dates need conversion; repeatInterval is read as a long, and priority,
        // repeatLimit, retries and executionCounter are read as ints.
        Job value = new Job();
        value.setId(reader.readString("id"));
        value.setProcessId(reader.readString("processId"));
        value.setProcessInstanceId(reader.readString("processInstanceId"));
        value.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        value.setRootProcessId(reader.readString("rootProcessId"));
        value.setStatus(reader.readString("status"));
        value.setExpirationTime(readDate(reader, "expirationTime"));
        value.setPriority(reader.readInt("priority"));
        value.setCallbackEndpoint(reader.readString("callbackEndpoint"));
        value.setRepeatInterval(reader.readLong("repeatInterval"));
        value.setRepeatLimit(reader.readInt("repeatLimit"));
        value.setScheduledId(reader.readString("scheduledId"));
        value.setRetries(reader.readInt("retries"));
        value.setLastUpdate(readDate(reader, "lastUpdate"));
        value.setExecutionCounter(reader.readInt("executionCounter"));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, Job value) throws IOException {
        // Writes the same fields under the same names that readFrom reads, so a value written here
        // reads back into an equal Job apart from date zones.
        writer.writeString("id", value.getId());
        writer.writeString("processId", value.getProcessId());
        writer.writeString("processInstanceId", value.getProcessInstanceId());
        writer.writeString("rootProcessInstanceId", value.getRootProcessInstanceId());
        writer.writeString("rootProcessId", value.getRootProcessId());
        writer.writeString("status", value.getStatus());
        writeDate(writer, "expirationTime", value.getExpirationTime());
        writer.writeInt("priority", value.getPriority());
        writer.writeString("callbackEndpoint", value.getCallbackEndpoint());
        writer.writeLong("repeatInterval", value.getRepeatInterval());
        writer.writeInt("repeatLimit", value.getRepeatLimit());
        writer.writeString("scheduledId", value.getScheduledId());
        writer.writeInt("retries", value.getRetries());
        writeDate(writer, "lastUpdate", value.getLastUpdate());
        writer.writeInt("executionCounter", value.getExecutionCounter());
    }
}
