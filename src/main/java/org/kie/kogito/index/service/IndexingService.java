/*
 * Turns indexing events into stored entries in the storages handed out by DataIndexStorageService.
 * Process instances are merged with the node instances already stored for them, while user task
 * instances and jobs replace the stored entry. indexModel keeps one JSON entry per root process
 * instance in the domain storage of its process. That entry leads with the root type, takes the
 * previous entry, overlays the process variables and upserts a summary of the instance or task
 * under the domain attribute.
 */
package org.kie.kogito.index.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.json.ObjectMapperProducer;
import org.kie.kogito.index.messaging.CloudEvents;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceMeta;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.model.UserTaskInstanceMeta;
import org.kie.kogito.persistence.api.Storage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.kie.kogito.persistence.protobuf.Constants.KOGITO_DOMAIN_ATTRIBUTE;

/**
 * Stores what the events tell: process instances, user task instances, jobs and the domain data of each process.
 */
@ApplicationScoped
public class IndexingService {

    private static final Logger LOGGER = LoggerFactory.getLogger(IndexingService.class);

    /**
     * Key of the type field that leads every domain entry; InfinispanStorage reads the same key
     * when it writes JSON.
     */
    static final String TYPE = "_type";
    /**
     * Names of the two summary arrays kept under the domain attribute: process instances and user
     * tasks.
     */
    static final String PROCESS_INSTANCES = "processInstances";
    static final String USER_TASKS = "userTasks";
    static final String LAST_UPDATE = "lastUpdate";

    // domain JSON carries dates as epoch millis
    private final ObjectMapper domainMapper = new ObjectMapperProducer().objectMapper()
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true)
            .configure(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    @Inject
    DataIndexStorageService manager;

    /**
     * Stores a process instance; for a known one, the node instances stored before and not repeated are kept.
     */
    public void indexProcessInstance(ProcessInstance pi) {
        Storage<String, ProcessInstance> cache = manager.getProcessInstancesCache();
        ProcessInstance previous = cache.get(pi.getId());
        // Example: stored nodes [a, b] and incoming [b, c] give [b, c, a]. The incoming nodes come
        // first and win for b, and a is kept because the event did not repeat it. With null
        // incoming nodes all stored ones are kept; with nothing stored the incoming instance is
        // stored as it is.
        if (previous != null && previous.getNodes() != null) {
            List<NodeInstance> nodes = pi.getNodes() == null ? new ArrayList<>() : new ArrayList<>(pi.getNodes());
            Set<String> ids = nodes.stream().map(NodeInstance::getId).collect(Collectors.toSet());
            previous.getNodes().stream().filter(n -> !ids.contains(n.getId())).forEach(nodes::add);
            pi.setNodes(nodes);
        }
        cache.put(pi.getId(), pi);
    }

    /**
     * No merge here: the incoming task replaces any stored entry with the same id, and indexJob
     * does the same for jobs.
     */
    public void indexUserTaskInstance(UserTaskInstance ut) {
        manager.getUserTaskInstancesCache().put(ut.getId(), ut);
    }

    public void indexJob(Job job) {
        manager.getJobsCache().put(job.getId(), job);
    }

    /**
     * Merges a process instance or user task instance event of a domain channel into the domain entry of its
     * process, keyed by the root process instance id (else the process instance id).
     */
    public void indexModel(ObjectNode cloudEvent) {
        String processId = CloudEvents.text(cloudEvent, CloudEvents.PROCESS_ID);
        // Events of a process with no registered domain model are logged and dropped.
        if (processId == null || !manager.getProcessIdModelCache().containsKey(processId)) {
            LOGGER.info("Skipping domain event of process {}: no domain model is registered for it", processId);
            return;
        }
        // Subprocess events carry the root id, so they merge into the entry of the root instance;
        // only events without one use their own instance id.
        String key = CloudEvents.text(cloudEvent, CloudEvents.ROOT_PROCESS_INSTANCE_ID);
        if (key == null) {
            key = CloudEvents.text(cloudEvent, CloudEvents.PROCESS_INSTANCE_ID);
        }
        Storage<String, ObjectNode> cache = manager.getDomainModelCache(processId);
        // The root type is put first so it leads the entry. Removing the stored type from the
        // previous entry keeps the storage's root type as the value, since setAll would otherwise
        // overwrite it.
        ObjectNode entry = domainMapper.createObjectNode();
        entry.put(TYPE, cache.getRootType());
        ObjectNode previous = cache.get(key);
        if (previous != null) {
            previous.remove(TYPE);
            entry.setAll(previous);
        }
        JsonNode summary;
        String summaries;
        // A user task id marks a task event, which adds only a summary; a process event also
        // copies its variables to the top level, replacing fields of the same name.
        if (CloudEvents.text(cloudEvent, CloudEvents.USER_TASK_INSTANCE_ID) != null) {
            summary = domainMapper.valueToTree(toMeta(CloudEvents.toUserTaskInstance(cloudEvent)));
            summaries = USER_TASKS;
        } else {
            ProcessInstance pi = CloudEvents.toProcessInstance(cloudEvent);
            if (pi.getVariables() != null) {
                entry.setAll(pi.getVariables());
            }
            summary = domainMapper.valueToTree(toMeta(pi));
            summaries = PROCESS_INSTANCES;
        }
        ObjectNode metadata = entry.with(KOGITO_DOMAIN_ATTRIBUTE);
        ArrayNode list = metadata.withArray(summaries);
        int index = 0;
        // Upsert by id: with summaries [{id:1}, {id:2}], an event for 2 stops at index 1 and
        // replaces it, while one for 3 runs to the end and is appended.
        while (index < list.size() && !list.get(index).path("id").equals(summary.get("id"))) {
            index++;
        }
        if (index < list.size()) {
            list.set(index, summary);
        } else {
            list.add(summary);
        }
        // The domain attribute's lastUpdate follows the last event processed, in epoch millis; a
        // null one is left out of the summary, so the previous value stays.
        if (summary.has(LAST_UPDATE)) {
            metadata.set(LAST_UPDATE, summary.get(LAST_UPDATE));
        }
        cache.put(key, entry);
    }

    /**
     * Copies only the fields a summary keeps; variables and node instances are left out.
     */
    private static ProcessInstanceMeta toMeta(ProcessInstance pi) {
        ProcessInstanceMeta meta = new ProcessInstanceMeta();
        meta.setId(pi.getId());
        meta.setProcessId(pi.getProcessId());
        meta.setProcessName(pi.getProcessName());
        meta.setState(pi.getState());
        meta.setBusinessKey(pi.getBusinessKey());
        meta.setEndpoint(pi.getEndpoint());
        meta.setRoles(pi.getRoles());
        meta.setStart(pi.getStart());
        meta.setEnd(pi.getEnd());
        meta.setLastUpdate(pi.getLastUpdate());
        meta.setRootProcessInstanceId(pi.getRootProcessInstanceId());
        meta.setRootProcessId(pi.getRootProcessId());
        meta.setParentProcessInstanceId(pi.getParentProcessInstanceId());
        return meta;
    }

    private static UserTaskInstanceMeta toMeta(UserTaskInstance ut) {
        UserTaskInstanceMeta meta = new UserTaskInstanceMeta();
        meta.setId(ut.getId());
        meta.setDescription(ut.getDescription());
        meta.setName(ut.getName());
        meta.setPriority(ut.getPriority());
        meta.setProcessInstanceId(ut.getProcessInstanceId());
        meta.setState(ut.getState());
        meta.setActualOwner(ut.getActualOwner());
        meta.setAdminGroups(ut.getAdminGroups());
        meta.setAdminUsers(ut.getAdminUsers());
        meta.setExcludedUsers(ut.getExcludedUsers());
        meta.setPotentialGroups(ut.getPotentialGroups());
        meta.setPotentialUsers(ut.getPotentialUsers());
        meta.setReferenceName(ut.getReferenceName());
        meta.setStarted(ut.getStarted());
        meta.setCompleted(ut.getCompleted());
        meta.setLastUpdate(ut.getLastUpdate());
        return meta;
    }
}
