/*
 * Reacts to each registered domain file by finding the message named by its model option. It then
 * walks the fields depth-first to collect every message type reachable from that root. One
 * domain-model event is fired with the process id, the root's descriptor and one descriptor per
 * other reachable type, in discovery order.
 */
package org.kie.kogito.persistence.protobuf.domain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.infinispan.protostream.descriptors.Descriptor;
import org.infinispan.protostream.descriptors.FieldDescriptor;
import org.infinispan.protostream.descriptors.FileDescriptor;
import org.kie.kogito.persistence.api.proto.AttributeDescriptor;
import org.kie.kogito.persistence.api.proto.DomainDescriptor;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;
import org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent;

import static java.util.stream.Collectors.toList;
import static org.kie.kogito.persistence.protobuf.Constants.KOGITO_ID;
import static org.kie.kogito.persistence.protobuf.Constants.KOGITO_MODEL;

/**
 * Turns a registered domain .proto file into the domain model of its process: the root type and
 * every message type it uses.
 */
@ApplicationScoped
public class ProtoDomainModelProducer {

    @Inject
    Event<DomainModelRegisteredEvent> domainEvent;

    public void onFileDescriptorRegistered(@Observes FileDescriptorRegisteredEvent event) {
        FileDescriptor file = event.getDescriptor();
        // These options are read without checks, so a missing one throws here. Files fired by
        // ProtobufService have already been checked for both.
        String processId = file.getOption(KOGITO_ID).getValue().toString();
        String model = file.getOption(KOGITO_MODEL).getValue().toString();
        String rootType = file.getPackage() == null ? model : file.getPackage() + "." + model;
        Descriptor root = file.getMessageTypes().stream().filter(message -> message.getFullName().equals(rootType)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No message " + rootType + " in " + file.getName()));

        // The root is added before the walk so that fields referring back to it stop the
        // recursion. It is removed afterwards so it appears only as the main descriptor.
        Map<String, Descriptor> usedTypes = new LinkedHashMap<>();
        usedTypes.put(root.getFullName(), root);
        addUsedTypes(root, usedTypes);
        usedTypes.remove(root.getFullName());

        List<DomainDescriptor> additionalTypes = usedTypes.values().stream().map(ProtoDomainModelProducer::toDomainDescriptor).collect(toList());
        domainEvent.fire(new DomainModelRegisteredEvent(processId, toDomainDescriptor(root), additionalTypes));
    }

    private static void addUsedTypes(Descriptor message, Map<String, Descriptor> usedTypes) {
        for (FieldDescriptor field : message.getFields()) {
            Descriptor type = field.getMessageType();
            // putIfAbsent returns null only for a type not yet seen, so each type is walked once.
            // For a cycle such as A to B to A, the walk stops when A is found again.
            if (type != null && usedTypes.putIfAbsent(type.getFullName(), type) == null) {
                addUsedTypes(type, usedTypes);
            }
        }
    }

    private static DomainDescriptor toDomainDescriptor(Descriptor message) {
        List<AttributeDescriptor> attributes = new ArrayList<>();
        for (FieldDescriptor field : message.getFields()) {
            // The last flag is true only for fields that are not messages, which means scalars and
            // enums.
            attributes.add(new AttributeDescriptor(field.getName(), getTypeName(field), field.getMessageType() == null));
        }
        return new DomainDescriptor(message.getFullName(), attributes);
    }

    /**
     * Message and enum fields use the fully qualified type name, such as org.acme.Address. Scalars
     * use the protobuf type name, such as string.
     */
    private static String getTypeName(FieldDescriptor field) {
        if (field.getMessageType() != null) {
            return field.getMessageType().getFullName();
        }
        if (field.getEnumType() != null) {
            return field.getEnumType().getFullName();
        }
        return field.getTypeName();
    }
}
