/*
 * Mutable holder for one process instance, filled by CloudEvents.toProcessInstance and passed to
 * the indexing service. The getters and setters store and return values without checks or copies,
 * so any field may be null and collections are shared with whoever set them. toString prints every
 * field and is what the consumer's error log shows.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A process instance as indexed from the process instance events.
 */
public class ProcessInstance {

    private String id;
    private String processId;
    private String processName;
    /**
     * Integer rather than int, so an event without a state keeps null instead of 0.
     */
    private Integer state;
    private String businessKey;
    /**
     * Filled from the event's top-level source attribute, not from its data.
     */
    private String endpoint;
    /**
     * Null when the event has no roles field; duplicate roles collapse into one entry.
     */
    private Set<String> roles;
    private ZonedDateTime start;
    private ZonedDateTime end;
    private String rootProcessInstanceId;
    private String rootProcessId;
    private String parentProcessInstanceId;
    /**
     * Filled from the event's top-level time attribute.
     */
    private ZonedDateTime lastUpdate;
    /**
     * Holds the node from the parsed event tree itself, so changes here also change that tree;
     * null when variables is absent or not an object.
     */
    private ObjectNode variables;
    /**
     * CloudEvents always sets a list here, empty when the event lists no node instances.
     */
    private List<NodeInstance> nodes;
    /**
     * Null unless the event's data.error is a JSON object.
     */
    private ProcessInstanceError error;
    /**
     * Null when the event has no addons attribute; otherwise trimmed, non-empty names without
     * duplicates.
     */
    private Set<String> addons;
    /**
     * Like nodes, an empty list rather than null when the event has no milestones.
     */
    private List<Milestone> milestones;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public void setStart(ZonedDateTime start) {
        this.start = start;
    }

    public ZonedDateTime getEnd() {
        return end;
    }

    public void setEnd(ZonedDateTime end) {
        this.end = end;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    public String getRootProcessId() {
        return rootProcessId;
    }

    public void setRootProcessId(String rootProcessId) {
        this.rootProcessId = rootProcessId;
    }

    public String getParentProcessInstanceId() {
        return parentProcessInstanceId;
    }

    public void setParentProcessInstanceId(String parentProcessInstanceId) {
        this.parentProcessInstanceId = parentProcessInstanceId;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public ObjectNode getVariables() {
        return variables;
    }

    public void setVariables(ObjectNode variables) {
        this.variables = variables;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this instance.
     */
    public List<NodeInstance> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeInstance> nodes) {
        this.nodes = nodes;
    }

    public ProcessInstanceError getError() {
        return error;
    }

    public void setError(ProcessInstanceError error) {
        this.error = error;
    }

    public Set<String> getAddons() {
        return addons;
    }

    public void setAddons(Set<String> addons) {
        this.addons = addons;
    }

    public List<Milestone> getMilestones() {
        return milestones;
    }

    public void setMilestones(List<Milestone> milestones) {
        this.milestones = milestones;
    }

    @Override
    public String toString() {
        // The output includes variables and nodes, so any log line built from this object carries
        // the variable values too.
        return "ProcessInstance{" +
                "id='" + id + '\'' +
                ", processId='" + processId + '\'' +
                ", processName='" + processName + '\'' +
                ", state=" + state +
                ", businessKey='" + businessKey + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", roles=" + roles +
                ", start=" + start +
                ", end=" + end +
                ", rootProcessInstanceId='" + rootProcessInstanceId + '\'' +
                ", rootProcessId='" + rootProcessId + '\'' +
                ", parentProcessInstanceId='" + parentProcessInstanceId + '\'' +
                ", lastUpdate=" + lastUpdate +
                ", variables=" + variables +
                ", nodes=" + nodes +
                ", error=" + error +
                ", addons=" + addons +
                ", milestones=" + milestones +
                '}';
    }
}
