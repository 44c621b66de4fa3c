/*
 * Turns raw event bytes into a Jackson object tree and maps that tree onto ProcessInstance,
 * UserTaskInstance and Job. Each mapping goes through data, which insists on a data object with a
 * non-empty id, then takes most fields from data and source, time and addons from the top level.
 * The helpers text, date, strings and object turn absent or null fields into null, so the models
 * keep null for missing attributes. One shared MAPPER parses, converts dates and binds milestones
 * and jobs.
 */
package org.kie.kogito.index.messaging;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.json.ObjectMapperProducer;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.Milestone;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceError;
import org.kie.kogito.index.model.UserTaskInstance;

/**
 * Reads the Kogito CloudEvents (JSON, spec 0.3, payload in {@code data}, Kogito extension attributes
 * at the top level) into the index model.
 */
public final class CloudEvents {

    public static final String PROCESS_ID = "kogitoProcessId";
    public static final String PROCESS_INSTANCE_ID = "kogitoProcessinstanceId";
    public static final String ROOT_PROCESS_INSTANCE_ID = "kogitoRootProcessinstanceId";
    public static final String USER_TASK_INSTANCE_ID = "kogitoUserTaskinstanceId";
    public static final String ADDONS = "kogitoAddons";

    /**
     * Built by calling the producer directly instead of by injection, so the static methods work
     * without a container.
     */
    static final ObjectMapper MAPPER = new ObjectMapperProducer().objectMapper();

    private CloudEvents() {
    }

    /**
     * Parses a CloudEvent; fails if the bytes are not a JSON object.
     */
    public static ObjectNode parse(byte[] bytes) throws IOException {
        JsonNode node = MAPPER.readTree(bytes);
        // A JSON array, a scalar or a null result is rejected here, so callers always receive an
        // object node.
        if (node == null || !node.isObject()) {
            throw new IllegalArgumentException("The event is not a JSON object");
        }
        return (ObjectNode) node;
    }

    public static ProcessInstance toProcessInstance(ObjectNode event) {
        JsonNode data = data(event);
        ProcessInstance pi = new ProcessInstance();
        pi.setId(text(data, "id"));
        pi.setProcessId(text(data, "processId"));
        pi.setProcessName(text(data, "processName"));
        // An absent or null state stays null rather than 0; asInt turns the text "2" into 2 and
        // any non-numeric text into 0.
        pi.setState(data.hasNonNull("state") ? data.get("state").asInt() : null);
        pi.setBusinessKey(text(data, "businessKey"));
        pi.setEndpoint(text(event, "source"));
        pi.setRoles(strings(data, "roles"));
        pi.setStart(date(data, "startDate"));
        pi.setEnd(date(data, "endDate"));
        pi.setRootProcessInstanceId(text(data, "rootInstanceId"));
        pi.setRootProcessId(text(data, "rootProcessId"));
        pi.setParentProcessInstanceId(text(data, "parentInstanceId"));
        pi.setLastUpdate(date(event, "time"));
        pi.setVariables(object(data, "variables"));
        List<NodeInstance> nodes = new ArrayList<>();
        // path yields a missing node when the field is absent, and that node iterates as empty, so
        // nodes becomes an empty list, never null.
        for (JsonNode node : data.path("nodeInstances")) {
            NodeInstance ni = new NodeInstance();
            ni.setId(text(node, "id"));
            ni.setName(text(node, "nodeName"));
            ni.setNodeId(text(node, "nodeId"));
            ni.setType(text(node, "nodeType"));
            ni.setDefinitionId(text(node, "nodeDefinitionId"));
            ni.setEnter(date(node, "triggerTime"));
            ni.setExit(date(node, "leaveTime"));
            nodes.add(ni);
        }
        pi.setNodes(nodes);
        JsonNode error = data.get("error");
        // An error that is absent or not an object leaves the instance's error null.
        if (error != null && error.isObject()) {
            ProcessInstanceError pie = new ProcessInstanceError();
            pie.setNodeDefinitionId(text(error, "nodeDefinitionId"));
            pie.setMessage(text(error, "errorMessage"));
            pi.setError(pie);
        }
        List<Milestone> milestones = new ArrayList<>();
        for (JsonNode node : data.path("milestones")) {
            milestones.add(MAPPER.convertValue(node, Milestone.class));
        }
        pi.setMilestones(milestones);
        String addons = text(event, ADDONS);
        if (addons != null) {
            // Example: "a, ,b" becomes the set {"a","b"}, because each piece is trimmed and empty
            // pieces are dropped; an absent attribute leaves addons null instead of empty.
            pi.setAddons(Arrays.stream(addons.split(",")).map(String::trim).filter(a -> !a.isEmpty()).collect(Collectors.toSet()));
        }
        return pi;
    }

    public static UserTaskInstance toUserTaskInstance(ObjectNode event) {
        JsonNode data = data(event);
        UserTaskInstance ut = new UserTaskInstance();
        ut.setId(text(data, "id"));
        ut.setName(text(data, "taskName"));
        ut.setDescription(text(data, "taskDescription"));
        ut.setPriority(text(data, "taskPriority"));
        ut.setReferenceName(text(data, "referenceName"));
        ut.setStarted(date(data, "startDate"));
        ut.setCompleted(date(data, "completeDate"));
        ut.setState(text(data, "state"));
        ut.setActualOwner(text(data, "actualOwner"));
        ut.setPotentialUsers(strings(data, "potentialUsers"));
        ut.setPotentialGroups(strings(data, "potentialGroups"));
        ut.setExcludedUsers(strings(data, "excludedUsers"));
        ut.setAdminUsers(strings(data, "adminUsers"));
        ut.setAdminGroups(strings(data, "adminGroups"));
        ut.setInputs(object(data, "inputs"));
        ut.setOutputs(object(data, "outputs"));
        ut.setProcessInstanceId(text(data, "processInstanceId"));
        ut.setRootProcessInstanceId(text(data, "rootProcessInstanceId"));
        ut.setProcessId(text(data, "processId"));
        ut.setRootProcessId(text(data, "rootProcessId"));
        ut.setEndpoint(text(event, "source"));
        ut.setLastUpdate(date(event, "time"));
        return ut;
    }

    public static Job toJob(ObjectNode event) throws JsonProcessingException {
        // The whole data object is bound to Job; fields that cannot be bound make treeToValue
        // throw JsonProcessingException.
        Job job = MAPPER.treeToValue(data(event), Job.class);
        // The event time is used only as a fallback when data carries no lastUpdate of its own.
        if (job.getLastUpdate() == null) {
            job.setLastUpdate(date(event, "time"));
        }
        return job;
    }

    /**
     * The value of a top-level attribute of the event, null when absent or empty.
     */
    public static String text(JsonNode node, String field) {
        // Empty text also counts as absent; non-text values give their asText form, so the number
        // 5 gives "5", while an object or array gives "" and therefore null.
        JsonNode value = node.get(field);
        return value == null || value.isNull() || value.asText().isEmpty() ? null : value.asText();
    }

    private static JsonNode data(ObjectNode event) {
        JsonNode data = event.get("data");
        // All three checks must pass; a missing data, a non-object data or an empty id throws
        // IllegalArgumentException, which CloudEventDeserializer logs and turns into a null
        // record.
        if (data == null || !data.isObject() || text(data, "id") == null) {
            throw new IllegalArgumentException("The event has no data with an id");
        }
        return data;
    }

    private static ZonedDateTime date(JsonNode node, String field) {
        JsonNode value = node.get(field);
        // Conversion goes through the mapper's date handling; a value it cannot convert makes
        // convertValue throw IllegalArgumentException.
        return value == null || value.isNull() ? null : MAPPER.convertValue(value, ZonedDateTime.class);
    }

    private static Set<String> strings(JsonNode node, String field) {
        JsonNode value = node.get(field);
        if (value == null || value.isNull()) {
            return null;
        }
        Set<String> strings = new HashSet<>();
        // Array elements are added as text and duplicates collapse; a present scalar iterates
        // nothing and gives an empty set, unlike an absent field, which gives null.
        value.forEach(v -> strings.add(v.asText()));
        return strings;
    }

    private static ObjectNode object(JsonNode node, String field) {
        JsonNode value = node.get(field);
        // Arrays and scalars give null, just like an absent field.
        return value != null && value.isObject() ? (ObjectNode) value : null;
    }
}
