/*
 * Resolves each Data Index store by name through the injected StorageService and keeps no store
 * handles itself, so every getter asks the service again. A domain store is named by its process
 * id plus "_domain", and its data format is the root type recorded for that process in the
 * process-id-to-type store.
 */
package org.kie.kogito.index;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.StorageService;

@ApplicationScoped
public class DataIndexStorageServiceImpl implements DataIndexStorageService {

    static final String PROCESS_INSTANCES_STORAGE = "processinstances";
    static final String USER_TASK_INSTANCES_STORAGE = "usertaskinstances";
    static final String JOBS_STORAGE = "jobs";
    static final String PROCESS_ID_MODEL_STORAGE = "processidmodel";
    static final String DOMAIN_STORAGE_SUFFIX = "_domain";

    @Inject
    StorageService cacheService;

    @Override
    public Storage<String, ProcessInstance> getProcessInstancesCache() {
        return cacheService.getCache(PROCESS_INSTANCES_STORAGE, ProcessInstance.class);
    }

    @Override
    public Storage<String, UserTaskInstance> getUserTaskInstancesCache() {
        return cacheService.getCache(USER_TASK_INSTANCES_STORAGE, UserTaskInstance.class);
    }

    @Override
    public Storage<String, Job> getJobsCache() {
        return cacheService.getCache(JOBS_STORAGE, Job.class);
    }

    @Override
    public Storage<String, ObjectNode> getDomainModelCache(String processId) {
        // If the process has no recorded type, rootType is null and is passed on as the data
        // format; e.g. process "travels" mapped to "demo.Travels" opens "travels_domain" with
        // format "demo.Travels".
        String rootType = getProcessIdModelCache().get(processId);
        return cacheService.getCacheWithDataFormat(processId + DOMAIN_STORAGE_SUFFIX, ObjectNode.class, rootType);
    }

    @Override
    public Storage<String, String> getProcessIdModelCache() {
        return cacheService.getCache(PROCESS_ID_MODEL_STORAGE);
    }
}
