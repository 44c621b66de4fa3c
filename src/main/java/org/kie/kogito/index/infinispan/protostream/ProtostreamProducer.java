/*
 * Exposes six MessageMarshaller beans, one per index model type. Each bean is a new marshaller
 * built around the single injected ObjectMapper and is produced under the raw MessageMarshaller
 * type, so consumers see it only as that interface.
 */
package org.kie.kogito.index.infinispan.protostream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.infinispan.protostream.MessageMarshaller;

/**
 * Produces the marshallers of the index model; the Infinispan client registers them in its serialization context.
 */
@ApplicationScoped
public class ProtostreamProducer {

    /**
     * Passed to every marshaller, but only the JSON fields use it: process variables and task
     * inputs and outputs.
     */
    @Inject
    ObjectMapper mapper;

    @Produces
    public MessageMarshaller processInstanceMarshaller() {
        return new ProcessInstanceMarshaller(mapper);
    }

    @Produces
    public MessageMarshaller processInstanceErrorMarshaller() {
        return new ProcessInstanceErrorMarshaller(mapper);
    }

    @Produces
    public MessageMarshaller nodeInstanceMarshaller() {
        return new NodeInstanceMarshaller(mapper);
    }

    @Produces
    public MessageMarshaller jobMarshaller() {
        return new JobMarshaller(mapper);
    }

    @Produces
    public MessageMarshaller userTaskInstanceMarshaller() {
        return new UserTaskInstanceMarshaller(mapper);
    }

    @Produces
    public MessageMarshaller milestoneMarshaller() {
        return new MilestoneMarshaller(mapper);
    }
}
