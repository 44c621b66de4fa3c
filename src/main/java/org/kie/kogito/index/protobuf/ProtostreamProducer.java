package org.kie.kogito.index.protobuf;

import java.io.IOException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import org.infinispan.protostream.FileDescriptorSource;

/**
 * Produces the service's own .proto files: the index model and the common Kogito types that domain files import.
 */
@ApplicationScoped
public class ProtostreamProducer {

    public static final String KOGITO_INDEX_PROTO = "kogito-index.proto";
    public static final String KOGITO_TYPES_PROTO = "kogito-types.proto";

    @Produces
    public FileDescriptorSource kogitoTypesDescriptor() throws IOException {
        return FileDescriptorSource.fromResources(ProtostreamProducer.class.getClassLoader(), KOGITO_INDEX_PROTO, KOGITO_TYPES_PROTO);
    }
}
