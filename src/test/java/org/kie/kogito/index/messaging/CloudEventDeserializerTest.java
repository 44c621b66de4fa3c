/*
 * Feeds CloudEvent JSON payloads, encoded as UTF-8 bytes, to the process instance, user task
 * instance and job deserializers. It checks how each one maps the envelope attributes and the
 * nested data object onto the index model. The envelope supplies the endpoint, the addons and the
 * last-update time, while the data object supplies the entity's own fields. A parameterized case
 * checks that all three deserializers answer malformed input with null instead of throwing.
 */
package org.kie.kogito.index.messaging;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.Set;

import org.apache.kafka.common.serialization.Deserializer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class CloudEventDeserializerTest {

    /**
     * Times carry a +02:00 offset, so the assertions compare instants. The data object also holds
     * an extra unknown field, which deserialization is expected to tolerate.
     */
    private static final String PROCESS_EVENT = "{\"specversion\":\"0.3\",\"id\":\"e1\",\"source\":\"http://localhost:8080/travels\","
            + "\"type\":\"ProcessInstanceEvent\",\"time\":\"2020-05-01T10:00:05+02:00\",\"kogitoAddons\":\"jobs-management, prometheus-monitoring\","
            + "\"kogitoProcessinstanceId\":\"pi2\",\"data\":{\"id\":\"pi2\",\"parentInstanceId\":\"pi1\",\"rootInstanceId\":\"pi1\","
            + "\"processId\":\"hotel\",\"rootProcessId\":\"travels\",\"processName\":\"Hotel\",\"startDate\":\"2020-05-01T10:00:00+02:00\","
            + "\"endDate\":\"2020-05-01T10:00:04+02:00\",\"state\":5,\"businessKey\":\"BK\",\"roles\":[\"admin\"],\"unknown\":1,"
            + "\"nodeInstances\":[{\"id\":\"ni1\",\"nodeId\":\"2\",\"nodeDefinitionId\":\"_2\",\"nodeName\":\"Book\",\"nodeType\":\"WorkItemNode\","
            + "\"triggerTime\":\"2020-05-01T10:00:01+02:00\",\"leaveTime\":\"2020-05-01T10:00:02+02:00\"}],"
            + "\"variables\":{\"hotel\":{\"name\":\"Ritz\"}},\"error\":{\"nodeDefinitionId\":\"_2\",\"errorMessage\":\"boom\"},"
            + "\"milestones\":[{\"id\":\"m1\",\"name\":\"Booked\",\"status\":\"AVAILABLE\"}]}}";

    @Test
    void processInstanceEvent() {
        // The topic argument is an arbitrary name, and nothing asserted here depends on it.
        ProcessInstance pi = new ProcessInstanceEventDeserializer().deserialize("t", bytes(PROCESS_EVENT));

        assertEquals("pi2", pi.getId());
        assertEquals("hotel", pi.getProcessId());
        assertEquals("Hotel", pi.getProcessName());
        assertEquals("pi1", pi.getParentProcessInstanceId());
        assertEquals("pi1", pi.getRootProcessInstanceId());
        assertEquals("travels", pi.getRootProcessId());
        assertEquals(5, pi.getState());
        assertEquals("BK", pi.getBusinessKey());
        assertEquals(Set.of("admin"), pi.getRoles());
        // The endpoint is taken from the envelope source, since the data object has no such field.
        assertEquals("http://localhost:8080/travels", pi.getEndpoint());
        // The kogitoAddons string is separated by a comma and a space, and it must become a set of
        // two names without surrounding blanks.
        assertEquals(Set.of("jobs-management", "prometheus-monitoring"), pi.getAddons());
        // 10:00:00+02:00 is 08:00:00Z, and comparing instants keeps the check independent of the
        // zone the model keeps.
        assertEquals(instant("2020-05-01T08:00:00Z"), pi.getStart().toInstant());
        assertEquals(instant("2020-05-01T08:00:04Z"), pi.getEnd().toInstant());
        // The last update comes from the envelope time 10:00:05+02:00, not from the end date
        // 10:00:04.
        assertEquals(instant("2020-05-01T08:00:05Z"), pi.getLastUpdate().toInstant());
        NodeInstance node = pi.getNodes().get(0);
        assertEquals("ni1", node.getId());
        assertEquals("2", node.getNodeId());
        // The payload names differ from the model: nodeDefinitionId maps to definitionId, and
        // triggerTime and leaveTime below map to enter and exit.
        assertEquals("_2", node.getDefinitionId());
        assertEquals("Book", node.getName());
        assertEquals("WorkItemNode", node.getType());
        assertEquals(instant("2020-05-01T08:00:01Z"), node.getEnter().toInstant());
        assertEquals(instant("2020-05-01T08:00:02Z"), node.getExit().toInstant());
        // Variables stay a JSON tree, so nested values are read with get and asText.
        assertEquals("Ritz", pi.getVariables().get("hotel").get("name").asText());
        assertEquals("_2", pi.getError().getNodeDefinitionId());
        // errorMessage in the payload maps to the error's message.
        assertEquals("boom", pi.getError().getMessage());
        assertEquals("Booked", pi.getMilestones().get(0).getName());
        assertEquals("AVAILABLE", pi.getMilestones().get(0).getStatus());
    }

    @Test
    void userTaskInstanceEvent() {
        // This envelope has only source and time, so no id, type or specversion is needed to build
        // a task.
        UserTaskInstance ut = new UserTaskInstanceEventDeserializer().deserialize("t", bytes("{\"source\":\"http://localhost:8080/travels\","
                + "\"time\":\"2020-05-01T10:00:05Z\",\"data\":{\"id\":\"ut1\",\"taskName\":\"Approve\",\"taskDescription\":\"Approve it\","
                + "\"taskPriority\":\"1\",\"referenceName\":\"ApproveRef\",\"startDate\":\"2020-05-01T10:00:00Z\","
                + "\"completeDate\":\"2020-05-01T10:00:03Z\",\"state\":\"Completed\",\"actualOwner\":\"john\",\"potentialUsers\":[\"john\"],"
                + "\"potentialGroups\":[\"managers\"],\"excludedUsers\":[\"jane\"],\"adminUsers\":[\"admin\"],\"adminGroups\":[\"admins\"],"
                + "\"inputs\":{\"a\":1},\"outputs\":{\"b\":true},\"processInstanceId\":\"pi1\",\"rootProcessInstanceId\":\"pi0\","
                + "\"processId\":\"travels\",\"rootProcessId\":\"root\"}}"));

        assertEquals("ut1", ut.getId());
        assertEquals("Approve", ut.getName());
        assertEquals("Approve it", ut.getDescription());
        // The priority stays the string it was sent as.
        assertEquals("1", ut.getPriority());
        assertEquals("ApproveRef", ut.getReferenceName());
        // startDate, completeDate and the envelope time map to started, completed and lastUpdate,
        // and all three are UTC here.
        assertEquals(instant("2020-05-01T10:00:00Z"), ut.getStarted().toInstant());
        assertEquals(instant("2020-05-01T10:00:03Z"), ut.getCompleted().toInstant());
        assertEquals(instant("2020-05-01T10:00:05Z"), ut.getLastUpdate().toInstant());
        assertEquals("Completed", ut.getState());
        assertEquals("john", ut.getActualOwner());
        assertEquals(Set.of("john"), ut.getPotentialUsers());
        assertEquals(Set.of("managers"), ut.getPotentialGroups());
        assertEquals(Set.of("jane"), ut.getExcludedUsers());
        assertEquals(Set.of("admin"), ut.getAdminUsers());
        assertEquals(Set.of("admins"), ut.getAdminGroups());
        // Inputs and outputs keep their JSON types, so 1 reads as an int and true as a boolean.
        assertEquals(1, ut.getInputs().get("a").asInt());
        assertEquals(true, ut.getOutputs().get("b").asBoolean());
        assertEquals("pi1", ut.getProcessInstanceId());
        assertEquals("pi0", ut.getRootProcessInstanceId());
        assertEquals("travels", ut.getProcessId());
        assertEquals("root", ut.getRootProcessId());
        assertEquals("http://localhost:8080/travels", ut.getEndpoint());
    }

    @Test
    void jobEvent() {
        // The job envelope carries only time, which becomes the job's last update.
        Job job = new JobEventDeserializer().deserialize("t", bytes("{\"time\":\"2020-05-01T10:00:05Z\",\"data\":{\"id\":\"j1\","
                + "\"expirationTime\":\"2020-05-01T11:00:00Z\",\"priority\":0,\"callbackEndpoint\":\"http://cb\",\"processInstanceId\":\"pi1\","
                + "\"rootProcessInstanceId\":\"pi0\",\"processId\":\"travels\",\"rootProcessId\":\"root\",\"repeatInterval\":1000,"
                + "\"repeatLimit\":3,\"scheduledId\":\"s1\",\"retries\":2,\"status\":\"SCHEDULED\",\"executionCounter\":1}}"));

        assertEquals("j1", job.getId());
        assertEquals(instant("2020-05-01T11:00:00Z"), job.getExpirationTime().toInstant());
        assertEquals(0, job.getPriority());
        assertEquals("http://cb", job.getCallbackEndpoint());
        assertEquals("pi1", job.getProcessInstanceId());
        assertEquals("pi0", job.getRootProcessInstanceId());
        assertEquals("travels", job.getProcessId());
        assertEquals("root", job.getRootProcessId());
        // repeatInterval is held as a long, hence the 1000L.
        assertEquals(1000L, job.getRepeatInterval());
        assertEquals(3, job.getRepeatLimit());
        assertEquals("s1", job.getScheduledId());
        assertEquals(2, job.getRetries());
        assertEquals("SCHEDULED", job.getStatus());
        assertEquals(1, job.getExecutionCounter());
        // The last update is the envelope time 10:00:05Z, one hour before the expiration time.
        assertEquals(instant("2020-05-01T10:00:05Z"), job.getLastUpdate().toInstant());
    }

    /**
     * The four payloads are text that is not JSON, a JSON array, a data object with no id, and a
     * data object whose dates cannot be parsed. The last one carries both startDate and
     * expirationTime, so the bad date is present for process, task and job fields alike.
     */
    @ParameterizedTest
    @ValueSource(strings = {"not json", "[1]", "{\"data\":{\"state\":1}}", "{\"data\":{\"id\":\"x\",\"startDate\":\"tomorrow\",\"expirationTime\":\"tomorrow\"}}"})
    void malformedEventsAreReadAsNull(String payload) {
        for (Deserializer<?> deserializer : new Deserializer<?>[] {new ProcessInstanceEventDeserializer(),
                new UserTaskInstanceEventDeserializer(), new JobEventDeserializer()}) {
            // The class name is the failure message, so a failing run names the deserializer that
            // did not return null.
            assertNull(deserializer.deserialize("t", bytes(payload)), deserializer.getClass().getSimpleName());
        }
    }

    /**
     * Payloads are encoded as UTF-8 because deserializers receive raw bytes.
     */
    private static byte[] bytes(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Parses an ISO string ending in an offset or Z into the instant it denotes, for comparison
     * with model dates.
     */
    private static Instant instant(String iso) {
        return ZonedDateTime.parse(iso).toInstant();
    }
}
