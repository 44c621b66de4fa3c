package org.kie.kogito.index.infinispan.protostream;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.Search;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;
import org.infinispan.client.hotrod.marshall.MarshallerUtil;
import org.infinispan.client.hotrod.marshall.ProtoStreamMarshaller;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.SerializationContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.json.ObjectMapperProducer;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.Milestone;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceError;
import org.kie.kogito.index.model.UserTaskInstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Round trips of the index model through the stub Infinispan server (bash stubs/start.sh).
 */
class ProtostreamProducerTest {

    /**
     * The same mapper serves the test data and the marshallers, so JSON variables, inputs and
     * outputs are built and read the same way.
     */
    private static final ObjectMapper MAPPER = new ObjectMapperProducer().objectMapper();
    private static final ZonedDateTime DATE = ZonedDateTime.parse("2020-05-01T10:00:00.123Z");

    private static RemoteCacheManager manager;

    @BeforeAll
    static void connect() throws Exception {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        // A server must already be listening on this port, as the class comment says.
        builder.addServer().host("127.0.0.1").port(11222);
        builder.marshaller(new ProtoStreamMarshaller());
        manager = new RemoteCacheManager(builder.build());

        // ProtoStream requires the message types to be known before a marshaller for them is
        // registered, so the proto files go in first.
        SerializationContext context = MarshallerUtil.getSerializationContext(manager);
        FileDescriptorSource files = new org.kie.kogito.index.protobuf.ProtostreamProducer().kogitoTypesDescriptor();
        context.registerProtoFiles(files);
        ProtostreamProducer producer = new ProtostreamProducer();
        producer.mapper = MAPPER;
        context.registerMarshaller(producer.milestoneMarshaller());
        context.registerMarshaller(producer.processInstanceErrorMarshaller());
        context.registerMarshaller(producer.nodeInstanceMarshaller());
        context.registerMarshaller(producer.processInstanceMarshaller());
        context.registerMarshaller(producer.userTaskInstanceMarshaller());
        context.registerMarshaller(producer.jobMarshaller());

        // Putting the files into this server cache registers the schema on the server, which
        // queries need. The server reports failures under the ".errors" key, so null means every
        // file was accepted.
        RemoteCache<String, String> metadata = manager.getCache("___protobuf_metadata");
        // The descriptor text is a char array; new String turns it into the value the cache
        // stores.
        files.getFileDescriptors().forEach((name, text) -> metadata.put(name, new String(text)));
        assertNull(metadata.get(".errors"), () -> "schema errors: " + metadata.get(".errors"));
    }

    @AfterAll
    static void close() {
        // manager stays null if building the configuration or connecting threw.
        if (manager != null) {
            manager.stop();
        }
    }

    @Test
    void processInstanceRoundTripAndQuery() throws Exception {
        ProcessInstance pi = new ProcessInstance();
        pi.setId("pi1");
        pi.setProcessId("travels");
        pi.setProcessName("Travels");
        pi.setState(1);
        pi.setBusinessKey("BK");
        pi.setEndpoint("http://localhost:8080/travels");
        pi.setRoles(new HashSet<>(List.of("admin", "user")));
        pi.setStart(DATE);
        pi.setEnd(DATE.plusHours(1));
        pi.setRootProcessInstanceId("pi0");
        pi.setRootProcessId("root");
        pi.setParentProcessInstanceId("pi0");
        pi.setLastUpdate(DATE.plusSeconds(5));
        pi.setVariables(MAPPER.createObjectNode().put("destination", "Paris"));
        NodeInstance node = new NodeInstance();
        node.setId("ni1");
        node.setName("Book");
        node.setNodeId("2");
        node.setType("WorkItemNode");
        node.setDefinitionId("_2");
        node.setEnter(DATE);
        node.setExit(DATE.plusSeconds(1));
        pi.setNodes(new ArrayList<>(List.of(node)));
        ProcessInstanceError error = new ProcessInstanceError();
        error.setNodeDefinitionId("_2");
        error.setMessage("boom");
        pi.setError(error);
        pi.setAddons(new HashSet<>(List.of("jobs-management")));
        Milestone milestone = new Milestone();
        milestone.setId("m1");
        milestone.setName("Booked");
        milestone.setStatus("ACTIVE");
        pi.setMilestones(new ArrayList<>(List.of(milestone)));

        // The caches are created from a template the server must define. Each entity gets its own
        // cache.
        RemoteCache<String, ProcessInstance> cache = manager.administration().getOrCreateCache("processinstances-test", "kogito-template");
        cache.put(pi.getId(), pi);

        // Compared by text, so every field printed by toString has to survive the round trip.
        assertEquals(pi.toString(), cache.get(pi.getId()).toString());
        // The query filters on a field of the nested node list, which depends on the schema
        // registered on the server. state 1 and node name Book both match pi1.
        List<ProcessInstance> found = Search.getQueryFactory(cache)
                .<ProcessInstance> create("from org.kie.kogito.index.model.ProcessInstance p where p.state = 1 and p.nodes.name = 'Book'").list();
        assertEquals(List.of("pi1"), found.stream().map(ProcessInstance::getId).collect(Collectors.toList()));
    }

    @Test
    void userTaskInstanceAndJobRoundTrips() {
        UserTaskInstance ut = new UserTaskInstance();
        ut.setId("ut1");
        ut.setDescription("Approve it");
        ut.setName("Approve");
        // Priority is a string on user tasks but a number on jobs.
        ut.setPriority("1");
        ut.setProcessInstanceId("pi1");
        ut.setProcessId("travels");
        ut.setRootProcessInstanceId("pi0");
        ut.setRootProcessId("root");
        ut.setState("Ready");
        ut.setActualOwner("john");
        ut.setAdminGroups(new HashSet<>(List.of("admins")));
        ut.setAdminUsers(new HashSet<>(List.of("admin")));
        ut.setExcludedUsers(new HashSet<>(List.of("jane")));
        ut.setPotentialGroups(new HashSet<>(List.of("managers")));
        ut.setPotentialUsers(new HashSet<>(List.of("john")));
        ut.setReferenceName("ApproveRef");
        ut.setStarted(DATE);
        ut.setCompleted(DATE.plusMinutes(1));
        ut.setLastUpdate(DATE.plusMinutes(2));
        ut.setEndpoint("http://localhost:8080/travels");
        ut.setInputs(MAPPER.createObjectNode().put("a", 1));
        ut.setOutputs(MAPPER.createObjectNode().put("b", true));
        RemoteCache<String, UserTaskInstance> tasks = manager.administration().getOrCreateCache("usertaskinstances-test", "kogito-template");
        tasks.put(ut.getId(), ut);
        assertEquals(ut.toString(), tasks.get(ut.getId()).toString());

        Job job = new Job();
        job.setId("j1");
        job.setProcessId("travels");
        job.setProcessInstanceId("pi1");
        job.setRootProcessInstanceId("pi0");
        job.setRootProcessId("root");
        job.setStatus("SCHEDULED");
        job.setExpirationTime(DATE);
        job.setPriority(0);
        job.setCallbackEndpoint("http://cb");
        job.setRepeatInterval(1000L);
        job.setRepeatLimit(3);
        job.setScheduledId("s1");
        job.setRetries(2);
        job.setLastUpdate(DATE.plusSeconds(1));
        job.setExecutionCounter(1);
        RemoteCache<String, Job> jobs = manager.administration().getOrCreateCache("jobs-test", "kogito-template");
        jobs.put(job.getId(), job);
        assertEquals(job.toString(), jobs.get(job.getId()).toString());
    }
}
