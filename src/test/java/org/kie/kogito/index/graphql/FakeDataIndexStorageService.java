/*
 * Backs the GraphQL tests with in-memory storages. Each cache getter hands out a FakeStorage that
 * a test can fill or inspect. The constructor builds the schema manager, the proto schema mapper
 * and the GraphQL engine on top of this service. Tests register domain models through mapper, run
 * requests through graphQL, and then read what the fakes recorded.
 */
package org.kie.kogito.index.graphql;

import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;
import graphql.GraphQL;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.persistence.api.Storage;

/**
 * Fake storages, and the GraphQL beans wired on them as the container wires them.
 */
public class FakeDataIndexStorageService implements DataIndexStorageService {

    public final FakeStorage<ProcessInstance> processInstances = new FakeStorage<>();
    final FakeStorage<UserTaskInstance> userTaskInstances = new FakeStorage<>();
    final FakeStorage<Job> jobs = new FakeStorage<>();
    /**
     * Holds the domain storages keyed by process id, which getDomainModelCache fills lazily.
     */
    public final Map<String, FakeStorage<ObjectNode>> domains = new HashMap<>();
    public final FakeStorage<String> processIdModel = new FakeStorage<>();
    final GraphQLSchemaManager manager = new GraphQLSchemaManager();
    final GraphQLProtoSchemaMapper mapper = new GraphQLProtoSchemaMapper();
    final GraphQL graphQL;

    /**
     * Each bean gets its collaborators before its own setup or create call runs, so the manager is
     * already assigned when setup() runs and when createGraphQL() builds the engine from it.
     */
    public FakeDataIndexStorageService() {
        manager.cacheService = this;
        manager.qlDateTimeScalarType = new GraphQLScalarTypeProducer().dateTimeScalar();
        manager.setup();
        mapper.schemaManager = manager;
        GraphQLProducer producer = new GraphQLProducer();
        producer.instrumentation = new GraphQLInstrumentation();
        producer.instrumentation.manager = manager;
        producer.manager = manager;
        graphQL = producer.createGraphQL();
    }

    @Override
    public Storage<String, ProcessInstance> getProcessInstancesCache() {
        return processInstances;
    }

    @Override
    public Storage<String, UserTaskInstance> getUserTaskInstancesCache() {
        return userTaskInstances;
    }

    @Override
    public Storage<String, Job> getJobsCache() {
        return jobs;
    }

    @Override
    public FakeStorage<ObjectNode> getDomainModelCache(String processId) {
        // Creates a storage once per process id and returns that same one on later calls, so a
        // test can fill its results before the query runs. rootType is copied from processIdModel
        // only at creation, and it stays null if no model is stored for that id by then.
        return domains.computeIfAbsent(processId, id -> {
            FakeStorage<ObjectNode> storage = new FakeStorage<>();
            storage.rootType = processIdModel.get(id);
            return storage;
        });
    }

    @Override
    public Storage<String, String> getProcessIdModelCache() {
        return processIdModel;
    }
}
