/*
 * Maps a Milestone's id, name and status to and from string fields of its ProtoStream message.
 * ProcessInstanceMarshaller uses it for each element of a process instance's milestones list.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.Milestone;

public class MilestoneMarshaller extends AbstractMarshaller<Milestone> {

    public MilestoneMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Class<? extends Milestone> getJavaClass() {
        return Milestone.class;
    }

    @Override
    public Milestone readFrom(ProtoStreamReader reader) throws IOException {
        // All three fields are plain strings, so no base class conversion is needed.
        Milestone value = new Milestone();
        value.setId(reader.readString("id"));
        value.setName(reader.readString("name"));
        value.setStatus(reader.readString("status"));
        return value;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, Milestone value) throws IOException {
        writer.writeString("id", value.getId());
        writer.writeString("name", value.getName());
        writer.writeString("status", value.getStatus());
    }
}
