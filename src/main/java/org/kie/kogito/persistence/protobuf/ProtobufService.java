/*
 * At startup, each of the service's built-in proto files is announced as a schema. Later, a domain
 * proto file is checked against those built-in files. If it passes, its parsed descriptor and its
 * text are fired as separate events. Each check builds a new serialization context, so nothing
 * from a failed attempt is kept.
 */
package org.kie.kogito.persistence.protobuf;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import io.quarkus.runtime.StartupEvent;
import org.infinispan.protostream.DescriptorParserException;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;
import org.infinispan.protostream.descriptors.FileDescriptor;
import org.infinispan.protostream.descriptors.Option;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.StorageService;
import org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent;
import org.kie.kogito.persistence.api.schema.SchemaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.kie.kogito.persistence.protobuf.Constants.KOGITO_ID;
import static org.kie.kogito.persistence.protobuf.Constants.KOGITO_MODEL;
import static org.kie.kogito.persistence.protobuf.Constants.PROTOBUF_METADATA_CACHE_NAME;

/**
 * Registers the service's own .proto files and validates and registers domain .proto files.
 */
@ApplicationScoped
public class ProtobufService {

    static final SchemaType PROTO_SCHEMA_TYPE = new SchemaType("proto");
    /**
     * The domain text is registered under this fixed name in the per-call context, so its
     * descriptor can be looked up again afterwards.
     */
    private static final String DOMAIN_PROTO_NAME = "kogito-domain.proto";
    private static final Logger LOGGER = LoggerFactory.getLogger(ProtobufService.class);

    @Inject
    FileDescriptorSource kogitoDescriptors;

    @Inject
    StorageService storageService;

    @Inject
    Event<FileDescriptorRegisteredEvent> domainModelEvent;

    @Inject
    Event<SchemaRegisteredEvent> schemaEvent;

    /**
     * One event is fired per built-in file, with null process id and root type. Bytes are decoded
     * with the platform default charset.
     */
    public void onStart(@Observes StartupEvent event) {
        kogitoDescriptors.getFileDescriptors().forEach(
                (name, content) -> schemaEvent.fire(new SchemaRegisteredEvent(name, new String(content), null, null, PROTO_SCHEMA_TYPE)));
    }

    public Storage<String, String> getProtobufCache() {
        return storageService.getCache(PROTOBUF_METADATA_CACHE_NAME);
    }

    public void registerProtoBufferType(String content) throws ProtobufValidationException {
        LOGGER.debug("Registering proto file:\n{}", content);
        // Using a new context on each call keeps earlier domain files out, so the fixed file name
        // can be reused.
        SerializationContext context = ProtobufUtil.newSerializationContext();
        try {
            // Built-in files go in first so the domain file can import their types. A parse error
            // in either one becomes a validation error.
            context.registerProtoFiles(kogitoDescriptors);
            context.registerProtoFiles(FileDescriptorSource.fromString(DOMAIN_PROTO_NAME, content));
        } catch (DescriptorParserException e) {
            throw new ProtobufValidationException("Invalid proto file: " + e.getMessage(), e);
        }
        FileDescriptor descriptor = context.getFileDescriptors().get(DOMAIN_PROTO_NAME);
        String processId = getOption(descriptor, KOGITO_ID);
        String model = getOption(descriptor, KOGITO_MODEL);
        // The package is prepended to the model name, so package org.acme and model Travels give
        // org.acme.Travels. Without a package, the model name is used alone.
        String rootType = descriptor.getPackage() == null ? model : descriptor.getPackage() + "." + model;
        if (descriptor.getMessageTypes().stream().noneMatch(message -> message.getFullName().equals(rootType))) {
            throw new ProtobufValidationException("Could not find message " + rootType + " named by option " + KOGITO_MODEL + " in the proto file");
        }
        // Both events fire only after every check passes. The schema is named after the process
        // id, so process travels gives travels.proto.
        domainModelEvent.fire(new FileDescriptorRegisteredEvent(descriptor));
        schemaEvent.fire(new SchemaRegisteredEvent(processId + ".proto", content, processId, rootType, PROTO_SCHEMA_TYPE));
    }

    /**
     * An option that is absent, null or empty is rejected, so callers always get a non-empty
     * string.
     */
    private static String getOption(FileDescriptor descriptor, String name) throws ProtobufValidationException {
        Option option = descriptor.getOption(name);
        if (option == null || option.getValue() == null || option.getValue().toString().isEmpty()) {
            throw new ProtobufValidationException("Missing option " + name + " in the proto file");
        }
        return option.getValue().toString();
    }
}
