/*
 * Plain mutable holder for the summary of a process instance. It uses the same field names and
 * types as ProcessInstance, minus variables, nodes, error, addons and milestones. There is no
 * logic and no validation, so any field may be null, and references passed to the setters are
 * stored as given.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.Set;

/**
 * The summary of a process instance kept in the metadata of a domain entry.
 */
public class ProcessInstanceMeta {

    private String id;
    private String processId;
    private String processName;
    /**
     * Integer, so an unknown state stays null rather than reading as 0.
     */
    private Integer state;
    private String businessKey;
    private String endpoint;
    /**
     * Stored by reference; a set passed to setRoles is shared with the caller.
     */
    private Set<String> roles;
    private ZonedDateTime start;
    private ZonedDateTime end;
    /**
     * Time of the latest change to the summary; null until set.
     */
    private ZonedDateTime lastUpdate;
    private String rootProcessInstanceId;
    private String rootProcessId;
    private String parentProcessInstanceId;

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

    /**
     * Returns the stored set itself, not a copy, so changes made through it change this summary.
     */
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

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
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
}
