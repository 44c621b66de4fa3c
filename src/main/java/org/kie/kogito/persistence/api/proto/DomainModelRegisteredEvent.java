package org.kie.kogito.persistence.api.proto;

import java.util.List;

/**
 * Fired when the domain model of a process is registered: the process id, the root type
 * and the other types the root type uses.
 */
public class DomainModelRegisteredEvent {

    private final String processId;
    private final DomainDescriptor source;
    private final List<DomainDescriptor> additionalTypes;

    public DomainModelRegisteredEvent(String processId, DomainDescriptor source, List<DomainDescriptor> additionalTypes) {
        this.processId = processId;
        this.source = source;
        this.additionalTypes = additionalTypes;
    }

    public String getProcessId() {
        return processId;
    }

    public DomainDescriptor getSource() {
        return source;
    }

    public List<DomainDescriptor> getAdditionalTypes() {
        return additionalTypes;
    }

    @Override
    public String toString() {
        return "DomainModelRegisteredEvent{processId='" + processId + "', source=" + source + ", additionalTypes=" + additionalTypes + "}";
    }
}
