/*
 * Checks that ProtoDomainModelProducer turns one registered proto file into one
 * DomainModelRegisteredEvent. The test builds a protostream context holding the Kogito schemas and
 * TRAVELS, passes the producer the travels descriptor, and records what it fires. Each attribute
 * is compared as a name:type:primitive string.
 */
package org.kie.kogito.persistence.protobuf.domain;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;
import org.junit.jupiter.api.Test;
import org.kie.kogito.persistence.api.proto.AttributeDescriptor;
import org.kie.kogito.persistence.api.proto.DomainDescriptor;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;
import org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent;
import org.kie.kogito.persistence.protobuf.RecordingEvent;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ProtoDomainModelProducerTest {

    /**
     * Travels reaches Traveller, Trip, Address (through Traveller) and KogitoMetadata. Kind is an
     * enum, and no field refers to Unused.
     */
    static final String TRAVELS = "package org.acme.travels;\n"
            + "import \"kogito-index.proto\";\n"
            + "option kogito_model = \"Travels\";\n"
            + "option kogito_id = \"travels\";\n"
            + "message Travels {\n"
            + "    optional string id = 1;\n"
            + "    optional Traveller traveller = 2;\n"
            + "    repeated Trip trips = 3;\n"
            + "    optional org.kie.kogito.index.model.KogitoMetadata metadata = 4;\n"
            + "}\n"
            + "message Traveller {\n"
            + "    optional string name = 1;\n"
            + "    optional Address address = 2;\n"
            + "}\n"
            + "message Address {\n"
            + "    optional int32 zip = 1;\n"
            + "}\n"
            + "message Trip {\n"
            + "    optional bool visa = 1;\n"
            + "    optional Kind kind = 2;\n"
            + "    optional Traveller traveller = 3;\n"
            + "}\n"
            + "enum Kind {\n"
            + "    BUSINESS = 1;\n"
            + "}\n"
            + "message Unused {\n"
            + "    optional string name = 1;\n"
            + "}\n";

    @Test
    void domainModelHasTheRootTypeAndEveryTypeItUses() throws Exception {
        SerializationContext context = ProtobufUtil.newSerializationContext();
        // The Kogito files are registered before travels.proto, which imports kogito-index.proto.
        context.registerProtoFiles(FileDescriptorSource.fromResources("kogito-index.proto", "kogito-types.proto"));
        context.registerProtoFiles(FileDescriptorSource.fromString("travels.proto", TRAVELS));
        ProtoDomainModelProducer producer = new ProtoDomainModelProducer();
        RecordingEvent<DomainModelRegisteredEvent> events = new RecordingEvent<>();
        producer.domainEvent = events;

        // Only the travels.proto descriptor is passed in, yet Kogito types still appear in the
        // result through its metadata field.
        producer.onFileDescriptorRegistered(new FileDescriptorRegisteredEvent(context.getFileDescriptors().get("travels.proto")));

        assertEquals(1, events.fired.size());
        DomainModelRegisteredEvent event = events.fired.get(0);
        assertEquals("travels", event.getProcessId());
        assertEquals("org.acme.travels.Travels", event.getSource().getTypeName());
        // Scalar fields report primitive true and message fields false. The repeated field trips
        // reports its element type Trip, with no list marker.
        assertEquals(List.of("id:string:true", "traveller:org.acme.travels.Traveller:false", "trips:org.acme.travels.Trip:false",
                "metadata:org.kie.kogito.index.model.KogitoMetadata:false"), describe(event.getSource()));

        // toMap throws on a duplicate key, so this also fails if a type name is listed twice.
        Map<String, DomainDescriptor> types = event.getAdditionalTypes().stream().collect(toMap(DomainDescriptor::getTypeName, Function.identity()));
        // The expected order is depth-first from the root: Traveller, then its Address, then Trip,
        // then KogitoMetadata and the two meta types after it. Traveller, reached again through
        // Trip, appears once. Kind and Unused are absent.
        assertEquals(List.of("org.acme.travels.Traveller", "org.acme.travels.Address", "org.acme.travels.Trip",
                "org.kie.kogito.index.model.KogitoMetadata", "org.kie.kogito.index.model.ProcessInstanceMeta",
                "org.kie.kogito.index.model.UserTaskInstanceMeta"), event.getAdditionalTypes().stream().map(DomainDescriptor::getTypeName).collect(toList()));
        // An enum field counts as primitive: kind reports type Kind with true.
        assertEquals(List.of("visa:bool:true", "kind:org.acme.travels.Kind:true", "traveller:org.acme.travels.Traveller:false"),
                describe(types.get("org.acme.travels.Trip")));
        assertEquals(List.of("zip:int32:true"), describe(types.get("org.acme.travels.Address")));
    }

    private static List<String> describe(DomainDescriptor type) {
        return type.getAttributes().stream().map(ProtoDomainModelProducerTest::describe).collect(toList());
    }

    /**
     * For example, the Address zip field gives "zip:int32:true".
     */
    private static String describe(AttributeDescriptor attribute) {
        return attribute.getName() + ":" + attribute.getTypeName() + ":" + attribute.isPrimitiveType();
    }
}
