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
class FakeDataIndexStorageService implements DataIndexStorageService {

    final FakeStorage<ProcessInstance> processInstances = new FakeStorage<>();
    final FakeStorage<UserTaskInstance> userTaskInstances = new FakeStorage<>();
    final FakeStorage<Job> jobs = new FakeStorage<>();
    final Map<String, FakeStorage<ObjectNode>> domains = new HashMap<>();
    final GraphQLSchemaManager manager = new GraphQLSchemaManager();
    final GraphQLProtoSchemaMapper mapper = new GraphQLProtoSchemaMapper();
    final GraphQL graphQL;

    FakeDataIndexStorageService() {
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
        return domains.computeIfAbsent(processId, id -> new FakeStorage<>());
    }

    @Override
    public Storage<String, String> getProcessIdModelCache() {
        throw new UnsupportedOperationException();
    }
}
