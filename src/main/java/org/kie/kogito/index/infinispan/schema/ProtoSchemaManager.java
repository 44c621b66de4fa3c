/*
 * Handles each schema-registered event whose schema type the acceptor allows: it stores the schema
 * content in the protobuf cache, then reads the cache's error entries and throws if this schema is
 * reported as broken. Only after that check, and only for a schema tied to a process, is the
 * process id mapped to its process type and the domain cache obtained. A rejected schema type
 * returns before anything is written.
 */
package org.kie.kogito.index.infinispan.schema;

import java.util.Arrays;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent;
import org.kie.kogito.persistence.protobuf.ProtobufService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the accepted schemas in Infinispan's protobuf metadata cache and makes the domain storage of
 * each domain schema.
 */
@ApplicationScoped
public class ProtoSchemaManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProtoSchemaManager.class);

    /**
     * Appended to a schema name to form the key of that schema's error entry; used alone, it is
     * the key of a comma-separated list of files with errors.
     */
    static final String ERRORS_SUFFIX = ".errors";

    @Inject
    DataIndexStorageService cacheManager;

    @Inject
    ProtobufService protobufService;

    @Inject
    ProtoSchemaAcceptor schemaAcceptor;

    public void onSchemaRegisteredEvent(@Observes SchemaRegisteredEvent event) {
        if (!schemaAcceptor.accept(event.getSchemaType())) {
            return;
        }
        Storage<String, String> protobufCache = protobufService.getProtobufCache();
        protobufCache.put(event.getName(), event.getContent());
        // The error entries are read right after the put, so a broken schema fails here before any
        // domain storage is touched.
        String errors = protobufCache.get(event.getName() + ERRORS_SUFFIX);
        String files = protobufCache.get(ERRORS_SUFFIX);
        // Example: the list "a.proto,b.proto" and the name "b.proto" give an error even when no
        // "b.proto.errors" entry exists; the pieces are not trimmed, so " b.proto" would not
        // match.
        if (errors == null && files != null && Arrays.asList(files.split(",")).contains(event.getName())) {
            errors = "listed among the files with errors: " + files;
        }
        if (errors != null) {
            throw new RuntimeException("The schema " + event.getName() + " has errors: " + errors);
        }
        if (event.getProcessId() != null) {
            LOGGER.info("Registering the domain model {} of process {}", event.getProcessType(), event.getProcessId());
            // The return value of getDomainModelCache is discarded; the call runs only so the
            // domain storage for this process exists from now on.
            cacheManager.getProcessIdModelCache().put(event.getProcessId(), event.getProcessType());
            cacheManager.getDomainModelCache(event.getProcessId());
        }
    }
}
