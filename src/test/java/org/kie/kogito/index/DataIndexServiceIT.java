/*
 * Starts the service's runner jar in a separate JVM with a temporary proto folder, waits for its
 * log to report the HTTP listener, and opens a Kafka producer. Each test sends CloudEvent JSON to
 * the Kafka topics, then polls GraphQL, HTTP, the log or a WebSocket until the expected answer
 * shows, failing after one minute. All tests share the one service, its log and the producer, so
 * indexed data builds up across tests. Some tests start extra JVMs on other ports with their own
 * logs. At the end the service is destroyed and its log checked for the stop line.
 */
package org.kie.kogito.index;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The jobs of the service through the started runner jar, with the stub servers up: events are sent to Kafka and
 * the answers read over HTTP and WebSocket. Ids are new at each run, so runs against the same servers do not collide.
 */
class DataIndexServiceIT {

    /**
     * The jar name carries version 0.12.0, which the banner test also expects in the start line.
     */
    static final String JAR = "target/data-index-service-0.12.0-runner.jar";
    static final String URL = "http://localhost:8180";
    /**
     * Topics the service reads from; send() writes to them without a key.
     */
    static final String PROCESS_INSTANCES = "kogito-processinstances-events";
    static final String USER_TASK_INSTANCES = "kogito-usertaskinstances-events";
    static final String JOBS = "kogito-jobs-events";
    /**
     * Fixed timestamp used as event time, start and trigger time in the built events. Random ids,
     * not times, keep runs apart.
     */
    static final String T0 = "2020-05-01T10:00:00.000+02:00";
    /**
     * Wait limit in milliseconds for every polling loop: 60 000 ms, one minute.
     */
    static final long TIMEOUT = 60_000;
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * Merged stdout and stderr of the main service, read by several tests and by stop().
     */
    static final Path LOG = Paths.get("target", "data-index-it.log");

    /**
     * Set by start() and shared by all tests. stop() skips the producer and the process when they
     * are null.
     */
    static Path protos;
    static Process service;
    static KafkaProducer<String, String> producer;

    @BeforeAll
    static void start() throws Exception {
        // The folder is seeded with travels.proto before launch, so Travels is registered at
        // start. Watching lets later files, such as deals.proto, be picked up while the service
        // runs.
        protos = Files.createTempDirectory("data-index-it");
        Files.write(protos.resolve("travels.proto"), proto("org.acme.travels", "Travels", "travels").getBytes(StandardCharsets.UTF_8));
        service = launch(LOG, "-Dkogito.protobuf.folder=" + protos, "-Dkogito.protobuf.watch=true");
        // Tests may run only once this line is logged. awaitLog fails early if the process exits
        // first.
        awaitLog(LOG, "Listening on: http://0.0.0.0:8180", service);
        Properties config = new Properties();
        config.put("bootstrap.servers", "127.0.0.1:9092");
        producer = new KafkaProducer<>(config, new StringSerializer(), new StringSerializer());
    }

    @AfterAll
    static void stop() throws Exception {
        if (producer != null) {
            producer.close();
        }
        if (service != null) {
            service.destroy();
            // The stop must be graceful: the JVM must end within 30 seconds and log its stop line.
            assertTrue(service.waitFor(30, SECONDS), "the service did not stop on SIGTERM");
            assertTrue(read(LOG).contains("data-index-service stopped in"));
        }
        try (Stream<Path> files = Files.walk(protos)) {
            // Reverse order of the walk puts files before their folder, so the folder is empty
            // when its turn comes.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    @Test
    void startPrintsBannerAndRefusesMissingPersistenceType() throws Exception {
        String output = read(LOG);
        assertTrue(output.contains("--/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/"), "no banner");
        // The start line must name both versions and the listener. [0-9.]+s accepts any start
        // time, for example "started in 2.345s."
        assertTrue(Pattern.compile("data-index-service 0\\.12\\.0 \\(powered by Quarkus 1\\.4\\.1\\.Final\\) started in [0-9.]+s\\. "
                + "Listening on: http://0\\.0\\.0\\.0:8180").matcher(output).find());

        Path log = Paths.get("target", "data-index-it-no-persistence.log");
        // An empty value counts as missing. Port 8182 keeps this JVM off the main service's port.
        Process refused = launch(log, "-Dkogito.persistence.type=", "-Dquarkus.http.port=8182");
        // Quarkus 1.4.1 ends the JVM with status 0 after a failed start, so the status is not checked
        assertTrue(refused.waitFor(60, SECONDS) || kill(refused), "the service started without kogito.persistence.type");
        String refusal = read(log);
        assertTrue(refusal.contains("Failed to start application"));
        assertTrue(refusal.contains("No config value of type [java.lang.String] exists for: kogito.persistence.type"));
        assertFalse(refusal.contains("started in"));
    }

    @Test
    void processInstancesAreIndexedUpdatedAndQueried() throws Exception {
        // A random suffix gives each run its own process id, so the processId query below sees
        // only this run's three instances.
        String processId = "orders_" + id().substring(0, 8);
        String a = id();
        String b = id();
        String c = id();
        String query = "{ ProcessInstances(where: {id: {equal: '" + a + "'}}) { id processId state end serviceUrl nodes { id exit } variables } }";
        // State 1 with no end date and an open node n2 is indexed as ACTIVE.
        send(PROCESS_INSTANCES, processInstance(a, processId, 1, T0, null, "{'amount':1}",
                node("n1", "Start", T0), node("n2", "Approve", null)));
        await(query, r -> "ACTIVE".equals(r.at("/data/ProcessInstances/0/state").asText()));

        String end = "2020-05-01T11:00:00.000+02:00";
        // The second event for the same id has state 2, an end date, n2 left and a new n3. The
        // index must merge the nodes, as the set n1, n2, n3 shows, and take the new variables.
        send(PROCESS_INSTANCES, processInstance(a, processId, 2, T0, end, "{'amount':2}", node("n2", "Approve", end), node("n3", "End", end)));
        JsonNode pi = await(query, r -> "COMPLETED".equals(r.at("/data/ProcessInstances/0/state").asText())).at("/data/ProcessInstances/0");
        assertEquals(processId, pi.get("processId").asText());
        assertFalse(pi.get("end").isNull());
        assertEquals("http://localhost:8080", pi.get("serviceUrl").asText());
        Map<String, JsonNode> nodes = new HashMap<>();
        pi.get("nodes").forEach(n -> nodes.put(n.get("id").asText(), n.get("exit")));
        assertEquals(Set.of("n1", "n2", "n3"), nodes.keySet());
        assertFalse(nodes.get("n2").isNull());
        // Variables come back as a JSON string and are parsed again; amount is 2, from the second
        // event.
        assertEquals(2, MAPPER.readTree(pi.get("variables").asText()).get("amount").asInt());

        send(PROCESS_INSTANCES, processInstance(b, processId, 1, "2020-05-02T10:00:00.000+02:00", null, "{}"));
        send(PROCESS_INSTANCES, processInstance(c, processId, 1, "2020-05-03T10:00:00.000+02:00", null, "{}"));
        // a, b and c start on 1, 2 and 3 May. Sorted by start descending they are c, b, a, and
        // offset 1 with limit 2 leaves b, a.
        await("{ ProcessInstances(where: {processId: {equal: '" + processId + "'}}, orderBy: {start: DESC}, pagination: {limit: 2, offset: 1}) { id } }",
                r -> ids(r.at("/data/ProcessInstances")).equals(List.of(b, a)));
    }

    @Test
    void userTaskInstancesAreIndexedAndQueried() throws Exception {
        String task = id();
        String pi = id();
        send(USER_TASK_INSTANCES, userTask(task, pi, "hiring", "Interview"));
        JsonNode ut = await("{ UserTaskInstances(where: {id: {equal: '" + task + "'}}) { id name state processInstanceId potentialUsers endpoint inputs } }",
                r -> r.at("/data/UserTaskInstances").size() == 1).at("/data/UserTaskInstances/0");
        assertEquals("Interview", ut.get("name").asText());
        assertEquals("Ready", ut.get("state").asText());
        assertEquals(pi, ut.get("processInstanceId").asText());
        // potentialUsers and inputs come from the userTask builder. The endpoint is the event
        // source joined with the process id.
        assertEquals("jdoe", ut.at("/potentialUsers/0").asText());
        assertEquals("http://localhost:8080/hiring", ut.get("endpoint").asText());
        assertEquals(1, MAPPER.readTree(ut.get("inputs").asText()).get("candidate").asInt());
    }

    @Test
    void jobsAreIndexedAndQueried() throws Exception {
        String job = id();
        String pi = id();
        // A job event needs no extra CloudEvent attributes, hence the empty string. The data
        // fields are read back below.
        send(JOBS, event("JobEvent", "hiring", pi, "", "{'id':'" + job + "','expirationTime':'2020-05-01T12:00:00.000+02:00','priority':5,"
                + "'callbackEndpoint':'http://localhost:8080/callback','processInstanceId':'" + pi + "','processId':'hiring',"
                + "'status':'SCHEDULED','retries':0,'executionCounter':0,'repeatLimit':-1}"));
        JsonNode found = await("{ Jobs(where: {processInstanceId: {equal: '" + pi + "'}}) { id status priority expirationTime callbackEndpoint } }",
                r -> r.at("/data/Jobs").size() == 1).at("/data/Jobs/0");
        assertEquals(job, found.get("id").asText());
        assertEquals("SCHEDULED", found.get("status").asText());
        assertEquals(5, found.get("priority").asInt());
        assertFalse(found.get("expirationTime").isNull());
        assertEquals("http://localhost:8080/callback", found.get("callbackEndpoint").asText());
    }

    @Test
    void domainModelsOfTheProtoFolderAreRegistered() throws Exception {
        String queries = "{ __schema { queryType { fields { name } } } }";
        // Travels comes from the proto written before start, so no wait is needed.
        assertTrue(fieldNames(graphql(queries)).contains("Travels"));
        assertNoErrors(graphql("{ Travels(pagination: {limit: 1}) { id traveller { firstName } metadata { lastUpdate } } }"));

        // Deals is added while the service runs; the query type must gain a Deals field within the
        // timeout.
        copy(proto("org.acme.deals", "Deals", "deals"), "deals.proto");
        await(queries, r -> fieldNames(r).contains("Deals"));
        assertNoErrors(graphql("{ Deals(where: {traveller: {lastName: {equal: 'nobody'}}}) { id traveller { lastName } } }"));

        // A field without its number makes this proto fail. The failure must be logged and must
        // leave Deals queryable.
        copy("syntax = 'proto2';\npackage org.acme.broken;\nmessage Broken {\n  optional string id = \n}\n", "broken.proto");
        awaitLog(LOG, "Invalid proto file " + protos.resolve("broken.proto"), service);
        assertNoErrors(graphql("{ Deals(pagination: {limit: 1}) { id } }"));
    }

    @Test
    void domainDataIsMergedIntoTheDomainQuery() throws Exception {
        // The process id travels matches the kogito_id of the seeded proto, so this instance's
        // variables must show up as a Travels entry.
        String pi = id();
        String task = id();
        String lastName = "Doe-" + pi.substring(0, 8);
        send(PROCESS_INSTANCES, processInstance(pi, "travels", 1, T0, null,
                "{'traveller':{'firstName':'Jane','lastName':'" + lastName + "'}}", node("n1", "Start", T0)));
        send(USER_TASK_INSTANCES, userTask(task, pi, "travels", "VisaApplication"));
        // Waits for both the task and the traveller, since the two events come on different topics
        // and may be indexed in either order.
        JsonNode travel = await("{ Travels(where: {metadata: {processInstances: {id: {equal: '" + pi + "'}}}}) "
                + "{ traveller { firstName lastName } metadata { processInstances { id state } userTasks { id name } } } }",
                r -> r.at("/data/Travels/0/metadata/userTasks").size() == 1 && r.at("/data/Travels/0/traveller").isObject()).at("/data/Travels/0");
        assertEquals("Jane", travel.at("/traveller/firstName").asText());
        assertEquals(lastName, travel.at("/traveller/lastName").asText());
        assertEquals(pi, travel.at("/metadata/processInstances/0/id").asText());
        assertEquals("ACTIVE", travel.at("/metadata/processInstances/0/state").asText());
        assertEquals(task, travel.at("/metadata/userTasks/0/id").asText());
        assertEquals("VisaApplication", travel.at("/metadata/userTasks/0/name").asText());
    }

    @Test
    void processInstanceAddedIsPushedOverWebSocket() throws Exception {
        BlockingQueue<JsonNode> messages = new LinkedBlockingQueue<>();
        // graphql-ws exchange: connection_init, then connection_ack, then a start with id 1, whose
        // pushed data messages carry that id.
        WebSocket socket = HTTP.newWebSocketBuilder().subprotocols("graphql-ws").buildAsync(URI.create("ws://localhost:8180/graphql"),
                new WebSocket.Listener() {
                    // Frames may arrive in parts. text collects them until last is true, and each
                    // whole message goes to the queue.
                    final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        text.append(data);
                        if (last) {
                            messages.add(parse(text.toString()));
                            text.setLength(0);
                        }
                        // Asks for the next frame; without this the listener receives no more
                        // messages.
                        webSocket.request(1);
                        return null;
                    }
                }).get(10, SECONDS);
        try {
            socket.sendText(json("{'type':'connection_init','payload':{}}"), true).get(10, SECONDS);
            assertNotNull(nextMessage(messages, m -> "connection_ack".equals(m.path("type").asText()), 10), "no connection_ack");
            socket.sendText(json("{'id':'1','type':'start','payload':{'query':'subscription { ProcessInstanceAdded { id processId state } }'}}"), true)
                    .get(10, SECONDS);
            // the server subscribes asynchronously: new instances are sent until one is pushed
            Set<String> sent = new HashSet<>();
            JsonNode pushed = null;
            // At most 10 instances with a 3-second wait each, about 30 seconds in all. Any
            // instance sent so far counts, so a late push still matches.
            for (int i = 0; i < 10 && pushed == null; i++) {
                String pi = id();
                sent.add(pi);
                send(PROCESS_INSTANCES, processInstance(pi, "subscriptions", 1, T0, null, "{}"));
                pushed = nextMessage(messages, m -> "data".equals(m.path("type").asText())
                        && sent.contains(m.at("/payload/data/ProcessInstanceAdded/id").asText()), 3);
            }
            assertNotNull(pushed, "no ProcessInstanceAdded pushed");
            assertEquals("1", pushed.get("id").asText());
            assertEquals("subscriptions", pushed.at("/payload/data/ProcessInstanceAdded/processId").asText());
            assertEquals("ACTIVE", pushed.at("/payload/data/ProcessInstanceAdded/state").asText());
        } finally {
            // Closes the socket whether the checks passed or not.
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "done");
        }
    }

    @Test
    void graphiqlIsServed() throws Exception {
        HttpResponse<String> page = get(URL + "/graphiql/");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("<title>GraphiQL</title>"));
        // json() turns the expected text into "graphQLUri":"/graphql", the form found in the page.
        assertTrue(page.body().contains(json("'graphQLUri':'/graphql'")));
    }

    @Test
    void readinessIsUpWithBothServersAndDownWithoutKafka() throws Exception {
        HttpResponse<String> ready = get(URL + "/health/ready");
        assertEquals(200, ready.statusCode());
        assertEquals("UP", MAPPER.readTree(ready.body()).get("status").asText());
        // Both checks, by name; the Infinispan one is InfinispanHealthCheck.
        assertEquals(Map.of("Infinispan", "UP", "Kafka connection health check", "UP"), checks(ready));

        Path log = Paths.get("target", "data-index-it-no-kafka.log");
        // Nothing listens on port 9, so the Kafka check goes DOWN while Infinispan stays UP, and
        // the overall readiness answers 503.
        Process noKafka = launch(log, "-Dkafka.bootstrap.servers=127.0.0.1:9", "-Dquarkus.http.port=8181");
        try {
            awaitLog(log, "Listening on: http://0.0.0.0:8181", noKafka);
            HttpResponse<String> down = get("http://localhost:8181/health/ready");
            assertEquals(503, down.statusCode());
            assertEquals("DOWN", MAPPER.readTree(down.body()).get("status").asText());
            assertEquals(Map.of("Infinispan", "UP", "Kafka connection health check", "DOWN"), checks(down));
        } finally {
            noKafka.destroy();
            // A JVM that does not stop within 30 seconds is killed, and the assert fails.
            assertTrue(noKafka.waitFor(30, SECONDS) || kill(noKafka));
        }
    }

    @Test
    void metricsCountTheMessagesOfEachChannel() throws Exception {
        send(PROCESS_INSTANCES, processInstance(id(), "metrics", 1, T0, null, "{}"));
        // MULTILINE lets ^ and $ match each line of the metrics text. Group 1 is the counter
        // value, for example 1.0.
        Pattern count = Pattern.compile("^application_mp_messaging_message_count_total\\{channel=\"" + PROCESS_INSTANCES + "\"} (\\S+)$", Pattern.MULTILINE);
        String metrics = "";
        // Polls every 300 ms until the counter is above zero or a minute passes. The last body is
        // checked again below, so a failure message shows it.
        for (long end = System.currentTimeMillis() + TIMEOUT; System.currentTimeMillis() < end; Thread.sleep(300)) {
            metrics = get(URL + "/metrics").body();
            Matcher matcher = count.matcher(metrics);
            if (matcher.find() && Double.parseDouble(matcher.group(1)) > 0) {
                break;
            }
        }
        Matcher matcher = count.matcher(metrics);
        assertTrue(matcher.find() && Double.parseDouble(matcher.group(1)) > 0, "no message counted: " + metrics);
        // Each metric scope needs at least one metric, found by its name prefix.
        for (String scope : List.of("base_", "vendor_", "application_")) {
            assertTrue(Pattern.compile("^" + scope + "\\w+", Pattern.MULTILINE).matcher(metrics).find(), "no " + scope + " metric");
        }
    }

    @Test
    void badInputIsAnsweredWithAnErrorAndTheServiceGoesOn() throws Exception {
        // A body that is not JSON must be logged and skipped. The next valid event on the same
        // topic must still be indexed.
        send(PROCESS_INSTANCES, "this is not a cloud event {");
        String pi = id();
        send(PROCESS_INSTANCES, processInstance(pi, "afterbad", 1, T0, null, "{}"));
        await("{ ProcessInstances(where: {id: {equal: '" + pi + "'}}) { id } }", r -> r.at("/data/ProcessInstances").size() == 1);
        assertTrue(read(LOG).contains("Invalid event on topic " + PROCESS_INSTANCES));

        // An unknown field must produce a GraphQL error in the response body that names the field.
        JsonNode unknown = graphql("{ ProcessInstances { id unknownField } }");
        assertTrue(unknown.path("errors").size() > 0, unknown.toString());
        assertTrue(unknown.at("/errors/0/message").asText().contains("unknownField"));
    }

    // helpers

    static Process launch(Path log, String... properties) throws Exception {
        // Uses the java binary of the running JVM with the JBoss log manager. The given -D
        // properties come before -jar so that they apply to the JVM.
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.util.logging.manager=org.jboss.logmanager.LogManager"));
        command.addAll(List.of(properties));
        command.addAll(List.of("-jar", JAR));
        // stderr is merged into stdout, and both go to the log file that awaitLog and the tests
        // read.
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    }

    /**
     * Force-stops the process and waits up to 10 seconds. It always returns false, so callers can
     * write waitFor(...) || kill(p) inside an assert.
     */
    static boolean kill(Process process) throws InterruptedException {
        process.destroyForcibly().waitFor(10, SECONDS);
        return false;
    }

    /**
     * Rereads the whole log every 200 ms and stops early once the process has exited.
     */
    static void awaitLog(Path log, String text, Process process) throws Exception {
        for (long end = System.currentTimeMillis() + TIMEOUT; System.currentTimeMillis() < end; Thread.sleep(200)) {
            if (read(log).contains(text)) {
                return;
            }
            if (!process.isAlive()) {
                break;
            }
        }
        String output = read(log);
        // Shows the last 3000 characters of the log; Math.max keeps the start at 0 for a shorter
        // log.
        fail("No '" + text + "' in " + log + ", which ends with:\n" + output.substring(Math.max(0, output.length() - 3000)));
    }

    static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /**
     * Writes a file to the watched folder in one step (a move), so that the watcher never reads it half written.
     */
    static void copy(String content, String name) throws Exception {
        // Also turns ' into ". The .tmp file sits in the same folder, as ATOMIC_MOVE needs.
        Path tmp = Files.write(protos.resolve(name + ".tmp"), json(content).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, protos.resolve(name), StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * Builds a proto2 file whose root message, named by model, holds an id, a Traveller and
     * KogitoMetadata. kogito_model and kogito_id give the model and its process id.
     */
    static String proto(String pkg, String model, String processId) {
        return json("syntax = 'proto2';\npackage " + pkg + ";\nimport 'kogito-index.proto';\nimport 'kogito-types.proto';\n"
                + "option kogito_model = '" + model + "';\noption kogito_id = '" + processId + "';\n\n"
                + "/* @Indexed */\nmessage Traveller {\n    /* @Field(store = Store.YES) */\n    optional string firstName = 1;\n"
                + "    /* @Field(store = Store.YES) */\n    optional string lastName = 2;\n}\n\n"
                + "/* @Indexed */\nmessage " + model + " {\n    /* @Field(store = Store.YES) */\n    optional string id = 1;\n"
                + "    /* @Field(store = Store.YES) */\n    optional Traveller traveller = 2;\n"
                + "    /* @Field(store = Store.YES) */\n    optional org.kie.kogito.index.model.KogitoMetadata metadata = 3;\n}\n");
    }

    static String id() {
        return UUID.randomUUID().toString();
    }

    /**
     * JSON written with ' for ".
     */
    static String json(String text) {
        // Replaces every ', including those inside values, so the texts passed in can hold no
        // apostrophe of their own.
        return text.replace('\'', '"');
    }

    static JsonNode parse(String text) {
        try {
            return MAPPER.readTree(text);
        } catch (Exception e) {
            // Rethrows unchecked so the WebSocket listener can call this; the message is the text
            // that failed to parse.
            throw new IllegalArgumentException(text, e);
        }
    }

    static String event(String type, String processId, String processInstanceId, String attributes, String data) {
        // CloudEvent in spec version 0.3 with a new id. attributes is appended after the fixed
        // ones, so it must be empty or start with a comma.
        return json("{'specversion':'0.3','id':'" + id() + "','source':'http://localhost:8080/" + processId + "','type':'" + type
                + "','time':'" + T0 + "','kogitoProcessinstanceId':'" + processInstanceId + "','kogitoProcessId':'" + processId + "'"
                + attributes + ",'data':" + data + "}");
    }

    static String processInstance(String id, String processId, int state, String start, String end, String variables, String... nodes) {
        // The state goes both into the kogitoProcessinstanceState attribute and into data. A null
        // end writes a JSON null, and no nodes gives [].
        return event("ProcessInstanceEvent", processId, id, ",'kogitoProcessinstanceState':'" + state + "','kogitoAddons':'jobs-management'",
                "{'id':'" + id + "','processId':'" + processId + "','processName':'" + processId + "','state':" + state
                        + ",'startDate':'" + start + "','endDate':" + (end == null ? "null" : "'" + end + "'") + ",'businessKey':'bk-" + id
                        + "','nodeInstances':[" + String.join(",", nodes) + "],'variables':" + variables + ",'roles':[],'milestones':[]}");
    }

    static String node(String id, String name, String leave) {
        // Every node is a HumanTaskNode triggered at T0. A null leave writes leaveTime null, which
        // the tests read as a node not yet left.
        return "{'id':'" + id + "','nodeId':'" + id + "','nodeDefinitionId':'_" + id + "','nodeName':'" + name + "','nodeType':'HumanTaskNode',"
                + "'triggerTime':'" + T0 + "','leaveTime':" + (leave == null ? "null" : "'" + leave + "'") + "}";
    }

    static String userTask(String id, String processInstanceId, String processId, String name) {
        return event("UserTaskInstanceEvent", processId, processInstanceId, ",'kogitoUserTaskinstanceId':'" + id + "','kogitoUserTaskinstanceState':'Ready'",
                "{'id':'" + id + "','taskName':'" + name + "','taskDescription':'" + name + "','taskPriority':'1','referenceName':'" + name
                        + "','startDate':'" + T0 + "','state':'Ready','potentialUsers':['jdoe'],'potentialGroups':['hr'],'inputs':{'candidate':1},"
                        + "'outputs':{},'processInstanceId':'" + processInstanceId + "','processId':'" + processId + "'}");
    }

    static void send(String topic, String value) throws Exception {
        // Waits up to 30 seconds for the broker's acknowledgement, so a failed send fails the test
        // here.
        producer.send(new ProducerRecord<>(topic, value)).get(30, SECONDS);
    }

    static HttpResponse<String> get(String url) throws Exception {
        // SmallRye Metrics answers 406 to a request without an Accept header
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Accept", "*/*").timeout(Duration.ofSeconds(60)).build();
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Answers a GraphQL query written with ' for ".
     */
    static JsonNode graphql(String query) throws Exception {
        // Jackson puts the query into the query field, escaping its inner quotes.
        String body = MAPPER.createObjectNode().put("query", json(query)).toString();
        HttpRequest request = HttpRequest.newBuilder(URI.create(URL + "/graphql")).header("Content-Type", "application/json")
                .timeout(Duration.ofSeconds(30)).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return MAPPER.readTree(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    static JsonNode await(String query, Predicate<JsonNode> answered) throws Exception {
        JsonNode response = null;
        // Reposts the query every 300 ms until answered holds; after a minute it fails with the
        // last response.
        for (long end = System.currentTimeMillis() + TIMEOUT; System.currentTimeMillis() < end; Thread.sleep(300)) {
            response = graphql(query);
            if (answered.test(response)) {
                return response;
            }
        }
        // fail() throws; the return only gives every path a value.
        return fail("No expected answer to " + query + ": " + response);
    }

    static JsonNode nextMessage(BlockingQueue<JsonNode> messages, Predicate<JsonNode> wanted, int seconds) throws InterruptedException {
        // Polls in 100 ms steps, drops messages that do not match, and gives null after the given
        // seconds. The long factor keeps seconds * 1000 from overflowing int.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            JsonNode message = messages.poll(100, MILLISECONDS);
            if (message != null && wanted.test(message)) {
                return message;
            }
        }
        return null;
    }

    static void assertNoErrors(JsonNode response) {
        assertFalse(response.has("errors"), response.toString());
    }

    static List<String> ids(JsonNode list) {
        List<String> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asText()));
        return ids;
    }

    static Set<String> fieldNames(JsonNode schema) {
        Set<String> names = new HashSet<>();
        // A response without this path iterates nothing and gives an empty set.
        schema.at("/data/__schema/queryType/fields").forEach(field -> names.add(field.get("name").asText()));
        return names;
    }

    static Map<String, String> checks(HttpResponse<String> health) throws Exception {
        Map<String, String> checks = new HashMap<>();
        // Maps each check's name to its status, for example Infinispan to UP.
        MAPPER.readTree(health.body()).get("checks").forEach(check -> checks.put(check.get("name").asText(), check.get("status").asText()));
        return checks;
    }
}
