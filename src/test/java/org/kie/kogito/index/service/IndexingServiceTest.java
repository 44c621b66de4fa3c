/*
 * Drives IndexingService against the in-memory FakeDataIndexStorageService. It checks how repeated
 * process instance updates merge node instances, and how CloudEvents parsed into JSON trees build
 * one domain entry per process instance. A domain entry is written only for a process id
 * registered in the fake's processIdModel map. Later events replace earlier summaries, and the
 * entry's type stays its first field.
 */
package org.kie.kogito.index.service;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.graphql.FakeDataIndexStorageService;
import org.kie.kogito.index.messaging.CloudEvents;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IndexingServiceTest {

    private final FakeDataIndexStorageService storage = new FakeDataIndexStorageService();
    private final IndexingService service = new IndexingService();

    @BeforeEach
    void setup() {
        // The storage is assigned directly to the manager field. JUnit gives each test a new
        // instance, so every test starts with empty storage.
        service.manager = storage;
    }

    @Test
    void updateKeepsEarlierNodeInstances() {
        service.indexProcessInstance(processInstance(node("n1", null), node("n2", null)));
        // The expected order is n2, n3, n1. The newer event's nodes come first, n2 is replaced by
        // its newer copy named End, and n1, which the newer event lacks, is kept after them.
        service.indexProcessInstance(processInstance(node("n2", "End"), node("n3", null)));

        List<NodeInstance> nodes = storage.processInstances.get("pi1").getNodes();
        assertEquals(List.of("n2", "n3", "n1"), nodes.stream().map(NodeInstance::getId).collect(Collectors.toList()));
        assertEquals("End", nodes.get(0).getName());
    }

    @Test
    void domainEntryHoldsProcessAndUserTaskSummaries() throws Exception {
        // Without this mapping the process is skipped, as unregisteredProcessIsSkipped shows.
        storage.processIdModel.put("travels", "org.acme.travels.Travels");
        service.indexModel(event(processEvent("ACTIVE-1", 1, "Paris", "10:00:00")));
        // A user task event for the same instance, with an empty root instance id, lands in the
        // userTasks of the same entry.
        service.indexModel(event("{\"kogitoProcessId\":\"travels\",\"kogitoRootProcessinstanceId\":\"\","
                + "\"kogitoProcessinstanceId\":\"pi1\",\"kogitoUserTaskinstanceId\":\"ut1\",\"time\":\"2020-05-01T10:00:05Z\","
                + "\"data\":{\"id\":\"ut1\",\"taskName\":\"Approve\",\"state\":\"Ready\",\"processInstanceId\":\"pi1\","
                + "\"potentialGroups\":[\"managers\"],\"startDate\":\"2020-05-01T10:00:05Z\"}}"));
        // A later event for pi1 brings a new state, business key and destination.
        service.indexModel(event(processEvent("ACTIVE-2", 2, "Rome", "10:00:10")));

        ObjectNode entry = storage.domains.get("travels").get("pi1");
        assertEquals("org.acme.travels.Travels", entry.get("_type").asText());
        // _type must be the first field name of the entry.
        assertEquals("_type", entry.fieldNames().next());
        assertEquals("Rome", entry.get("destination").asText());
        JsonNode metadata = entry.get("metadata");
        // Two events for pi1 leave one summary, and it is the later one.
        assertEquals(1, metadata.get("processInstances").size());
        JsonNode pi = metadata.get("processInstances").get(0);
        assertEquals(2, pi.get("state").asInt());
        assertEquals("ACTIVE-2", pi.get("businessKey").asText());
        // The start 12:00:00+02:00 is 10:00:00Z, stored as the epoch millis 1588327200000.
        assertEquals(1588327200000L, pi.get("start").asLong());
        assertEquals("http://localhost:8080/travels", pi.get("endpoint").asText());
        JsonNode task = metadata.get("userTasks").get(0);
        assertEquals("Approve", task.get("name").asText());
        assertEquals("managers", task.get("potentialGroups").get(0).asText());
        // The task start 10:00:05Z is 5000 ms later, giving 1588327205000.
        assertEquals(1588327205000L, task.get("started").asLong());
        // The entry's last update follows the latest event time, 10:00:10Z, which is 10000 ms
        // after the start.
        assertEquals(1588327210000L, metadata.get("lastUpdate").asLong());
    }

    @Test
    void unregisteredProcessIsSkipped() throws Exception {
        service.indexModel(event(processEvent("ACTIVE-1", 1, "Paris", "10:00:00")));

        assertTrue(storage.domains.isEmpty());
    }

    private static String processEvent(String businessKey, int state, String destination, String time) {
        // The time argument fills the hh:mm:ss part of a UTC envelope time, while the start date
        // stays fixed.
        return "{\"kogitoProcessId\":\"travels\",\"kogitoProcessinstanceId\":\"pi1\",\"source\":\"http://localhost:8080/travels\","
                + "\"time\":\"2020-05-01T" + time + "Z\",\"data\":{\"id\":\"pi1\",\"processId\":\"travels\",\"state\":" + state
                + ",\"businessKey\":\"" + businessKey + "\",\"startDate\":\"2020-05-01T12:00:00+02:00\","
                + "\"variables\":{\"destination\":\"" + destination + "\"}}}";
    }

    private static ObjectNode event(String json) throws Exception {
        return CloudEvents.parse(json.getBytes(StandardCharsets.UTF_8));
    }

    private static ProcessInstance processInstance(NodeInstance... nodes) {
        ProcessInstance pi = new ProcessInstance();
        pi.setId("pi1");
        pi.setNodes(List.of(nodes));
        return pi;
    }

    private static NodeInstance node(String id, String name) {
        NodeInstance node = new NodeInstance();
        node.setId(id);
        node.setName(name);
        return node;
    }
}
