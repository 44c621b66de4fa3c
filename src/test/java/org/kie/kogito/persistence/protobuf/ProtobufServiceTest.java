/*
 * Tests ProtobufService by giving it two recording events and the two Kogito schema files from
 * test resources, then checking what it fires. Starting it should fire one schema event per Kogito
 * file. Registering a valid domain proto should fire one schema event and one file-descriptor
 * event. A broken proto should throw ProtobufValidationException whose message names the cause,
 * and fire nothing.
 */
package org.kie.kogito.persistence.protobuf;

import java.util.Set;

import org.infinispan.protostream.FileDescriptorSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtobufServiceTest {

    /**
     * Each broken case in the refusal test is made from this text by one replacement. It imports
     * both Kogito files, names its root message through kogito_model and its id through kogito_id.
     */
    static final String TRAVELS = "syntax = \"proto2\";\n"
            + "package org.acme.travels;\n"
            + "import \"kogito-index.proto\";\n"
            + "import \"kogito-types.proto\";\n"
            + "option kogito_model = \"Travels\";\n"
            + "option kogito_id = \"travels\";\n"
            + "/* @Indexed */\n"
            + "message Travels {\n"
            + "    optional string id = 1;\n"
            + "    optional Traveller traveller = 2;\n"
            + "    optional org.kie.kogito.index.model.KogitoMetadata metadata = 3;\n"
            + "}\n"
            + "message Traveller {\n"
            + "    optional string firstName = 1;\n"
            + "}\n";

    RecordingEvent<FileDescriptorRegisteredEvent> fileEvents = new RecordingEvent<>();
    RecordingEvent<SchemaRegisteredEvent> schemaEvents = new RecordingEvent<>();
    /**
     * JUnit 5 makes a new test instance per method by default, so each test starts with a new
     * service and empty recorders.
     */
    ProtobufService service = new ProtobufService();

    @BeforeEach
    void setup() throws Exception {
        // Fields are set directly rather than injected; these are the Kogito files that TRAVELS
        // imports by name.
        service.kogitoDescriptors = FileDescriptorSource.fromResources("kogito-index.proto", "kogito-types.proto");
        service.domainModelEvent = fileEvents;
        service.schemaEvent = schemaEvents;
    }

    @Test
    void startRegistersTheKogitoSchemas() {
        service.onStart(null);

        // Compared as a set, so neither the firing order nor the event count is checked here.
        assertEquals(Set.of("kogito-index.proto", "kogito-types.proto"), schemaEvents.fired.stream().map(SchemaRegisteredEvent::getName).collect(toSet()));
        SchemaRegisteredEvent index = schemaEvents.fired.stream().filter(e -> e.getName().equals("kogito-index.proto")).findFirst().get();
        assertTrue(index.getContent().contains("message KogitoMetadata"));
        assertEquals("proto", index.getSchemaType().getType());
        // A domain schema carries its kogito_id instead, as the next test shows.
        assertNull(index.getProcessId());
    }

    @Test
    void validDomainProtoIsRegistered() throws Exception {
        service.registerProtoBufferType(TRAVELS);

        assertEquals(1, schemaEvents.fired.size());
        SchemaRegisteredEvent schema = schemaEvents.fired.get(0);
        // Process id matches kogito_id "travels"; process type is the package org.acme.travels
        // joined to the kogito_model Travels.
        assertEquals("travels.proto", schema.getName());
        assertEquals(TRAVELS, schema.getContent());
        assertEquals("travels", schema.getProcessId());
        assertEquals("org.acme.travels.Travels", schema.getProcessType());
        assertEquals("proto", schema.getSchemaType().getType());
        assertEquals(1, fileEvents.fired.size());
        assertEquals("org.acme.travels", fileEvents.fired.get(0).getDescriptor().getPackage());
    }

    @Test
    void invalidDomainProtoIsRefusedWithItsReason() {
        // The cases are a missing semicolon, an undefined type Passenger, a missing kogito_id, a
        // missing kogito_model, and a kogito_model that names no message in the file.
        assertRefused(TRAVELS.replace("optional string id = 1;", "optional string id = 1"), "Syntax error");
        assertRefused(TRAVELS.replace("optional Traveller", "optional Passenger"), "Passenger");
        assertRefused(TRAVELS.replace("option kogito_id = \"travels\";\n", ""), "kogito_id");
        assertRefused(TRAVELS.replace("option kogito_model = \"Travels\";\n", ""), "kogito_model");
        assertRefused(TRAVELS.replace("kogito_model = \"Travels\"", "kogito_model = \"Trips\""), "org.acme.travels.Trips");
        assertTrue(fileEvents.fired.isEmpty());
        assertTrue(schemaEvents.fired.isEmpty());
    }

    /**
     * The exception message doubles as the failure text, so a wrong reason shows what the service
     * actually reported.
     */
    private void assertRefused(String content, String reason) {
        ProtobufValidationException e = assertThrows(ProtobufValidationException.class, () -> service.registerProtoBufferType(content));
        assertTrue(e.getMessage().contains(reason), e.getMessage());
    }
}
