/*
 * Plain mutable holder for the summary of a user task instance. It carries the task fields that
 * CloudEvents.toUserTaskInstance fills, minus inputs, outputs, endpoint, processId, rootProcessId
 * and rootProcessInstanceId. Getters and setters hold values as given, without checks or copies,
 * so any field may be null.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.Set;

/**
 * The summary of a user task instance kept in the metadata of a domain entry.
 */
public class UserTaskInstanceMeta {

    private String id;
    private String description;
    private String name;
    /**
     * Kept as text rather than a number, matching how CloudEvents reads taskPriority.
     */
    private String priority;
    /**
     * Links the task to its process instance; this is the only process reference kept in the
     * summary.
     */
    private String processInstanceId;
    /**
     * Text, unlike the Integer state of process instances.
     */
    private String state;
    private String actualOwner;
    /**
     * The user and group sets from here down are null when the event omitted them and empty when
     * it listed none; duplicates collapse.
     */
    private Set<String> adminGroups;
    private Set<String> adminUsers;
    private Set<String> excludedUsers;
    private Set<String> potentialGroups;
    private Set<String> potentialUsers;
    private String referenceName;
    private ZonedDateTime started;
    private ZonedDateTime completed;
    /**
     * Time of the latest change to the task; null until set.
     */
    private ZonedDateTime lastUpdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String actualOwner) {
        this.actualOwner = actualOwner;
    }

    public Set<String> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(Set<String> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public Set<String> getAdminUsers() {
        return adminUsers;
    }

    public void setAdminUsers(Set<String> adminUsers) {
        this.adminUsers = adminUsers;
    }

    public Set<String> getExcludedUsers() {
        return excludedUsers;
    }

    public void setExcludedUsers(Set<String> excludedUsers) {
        this.excludedUsers = excludedUsers;
    }

    public Set<String> getPotentialGroups() {
        return potentialGroups;
    }

    public void setPotentialGroups(Set<String> potentialGroups) {
        this.potentialGroups = potentialGroups;
    }

    /**
     * Returns the stored set itself, so changes made through it change this summary.
     */
    public Set<String> getPotentialUsers() {
        return potentialUsers;
    }

    public void setPotentialUsers(Set<String> potentialUsers) {
        this.potentialUsers = potentialUsers;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public ZonedDateTime getStarted() {
        return started;
    }

    public void setStarted(ZonedDateTime started) {
        this.started = started;
    }

    public ZonedDateTime getCompleted() {
        return completed;
    }

    public void setCompleted(ZonedDateTime completed) {
        this.completed = completed;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
