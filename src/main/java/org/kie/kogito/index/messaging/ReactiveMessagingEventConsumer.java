/*
 * Consumes the five event channels. Process instance, user task and job payloads are indexed
 * directly inside the channel method. Domain payloads are sent over the Vert.x event bus to one
 * local consumer registered in setup, and their Kafka message is acknowledged only after that
 * consumer replies. Indexing failures are logged, and the message is acknowledged either way. The
 * codec is registered in setup before sendMessage can name it and is removed in destroy after the
 * consumer is unregistered.
 */
package org.kie.kogito.index.messaging;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.node.ObjectNode;
import io.vertx.core.eventbus.DeliveryOptions;
import io.vertx.core.eventbus.EventBus;
import io.vertx.core.eventbus.MessageConsumer;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.index.model.Job;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;
import org.kie.kogito.index.service.IndexingService;
import org.kie.kogito.index.vertx.ObjectNodeMessageCodec;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Indexes the events of the Kafka channels. Domain events go through one local event-bus consumer, so that
 * the merges into the same domain entry run one after the other.
 */
@ApplicationScoped
public class ReactiveMessagingEventConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReactiveMessagingEventConsumer.class);

    public static final String PROCESS_INSTANCES_CHANNEL = "kogito-processinstances-events";
    public static final String USER_TASK_INSTANCES_CHANNEL = "kogito-usertaskinstances-events";
    public static final String JOBS_CHANNEL = "kogito-jobs-events";
    public static final String PROCESS_DOMAIN_CHANNEL = "kogito-processdomain-events";
    public static final String USER_TASK_DOMAIN_CHANNEL = "kogito-usertaskdomain-events";
    /**
     * Local event-bus address served by the consumer from setup; sendMessage sends its requests
     * here.
     */
    static final String DOMAIN_ADDRESS = "kogito-domain-events";

    @Inject
    ObjectNodeMessageCodec codec;

    @Inject
    EventBus eventBus;

    @Inject
    IndexingService indexingService;

    /**
     * Kept so that destroy can unregister the same consumer.
     */
    private MessageConsumer<ObjectNode> domainConsumer;

    @PostConstruct
    public void setup() {
        // sendMessage names this codec in its delivery options, so it has to be registered before
        // any domain event is sent.
        eventBus.registerCodec(codec);
        domainConsumer = eventBus.localConsumer(DOMAIN_ADDRESS, message -> {
            try {
                indexingService.indexModel(message.body());
                // The empty reply completes the sender's future normally; fail with code 500
                // completes it exceptionally instead, and String.valueOf turns a null exception
                // message into "null".
                message.reply(null);
            } catch (Exception e) {
                LOGGER.error("Error indexing domain event {}", message.body(), e);
                message.fail(500, String.valueOf(e.getMessage()));
            }
        });
    }

    @PreDestroy
    public void destroy() {
        // The consumer is removed before its codec, so no delivery still needs the codec once it
        // is gone.
        domainConsumer.unregister();
        eventBus.unregisterCodec(codec.name());
    }

    @Incoming(PROCESS_INSTANCES_CHANNEL)
    public CompletionStage<Void> onProcessInstanceEvent(Message<ProcessInstance> message) {
        return index(message, indexingService::indexProcessInstance);
    }

    @Incoming(USER_TASK_INSTANCES_CHANNEL)
    public CompletionStage<Void> onUserTaskInstanceEvent(Message<UserTaskInstance> message) {
        return index(message, indexingService::indexUserTaskInstance);
    }

    @Incoming(JOBS_CHANNEL)
    public CompletionStage<Void> onJobEvent(Message<Job> message) {
        return index(message, indexingService::indexJob);
    }

    @Incoming(PROCESS_DOMAIN_CHANNEL)
    public CompletionStage<Void> onProcessInstanceDomainEvent(Message<ObjectNode> message) {
        return indexDomain(message);
    }

    @Incoming(USER_TASK_DOMAIN_CHANNEL)
    public CompletionStage<Void> onUserTaskInstanceDomainEvent(Message<ObjectNode> message) {
        return indexDomain(message);
    }

    /**
     * Hands a domain event to the event-bus consumer; completes when it has been indexed.
     */
    public CompletableFuture<Void> sendMessage(ObjectNode payload) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        // The reply outcome, whether success, failure from the consumer or a delivery error, is
        // the only thing that settles the returned future.
        eventBus.request(DOMAIN_ADDRESS, payload, new DeliveryOptions().setCodecName(codec.name()), reply -> {
            if (reply.succeeded()) {
                future.complete(null);
            } else {
                future.completeExceptionally(reply.cause());
            }
        });
        return future;
    }

    public void onDomainModelRegisteredEvent(@Observes DomainModelRegisteredEvent event) {
        // Only logs the event; nothing else happens here.
        LOGGER.info("Domain model registered for process {}: {}", event.getProcessId(), event.getSource().getTypeName());
    }

    private <T> CompletionStage<Void> index(Message<T> message, Consumer<T> indexer) {
        T payload = message.getPayload();
        // A null payload is what CloudEventDeserializer yields for unreadable bytes; the event is
        // skipped but still acknowledged.
        if (payload == null) {
            LOGGER.warn("Skipping an event that could not be read");
        } else {
            try {
                indexer.accept(payload);
            } catch (Exception e) {
                LOGGER.error("Error indexing {}", payload, e);
            }
        }
        return message.ack();
    }

    private CompletionStage<Void> indexDomain(Message<ObjectNode> message) {
        ObjectNode payload = message.getPayload();
        if (payload == null) {
            LOGGER.warn("Skipping a domain event that could not be read");
            return message.ack();
        }
        // handle logs a failure and drops it, so thenCompose acknowledges the message whether the
        // domain indexing succeeded or failed.
        return sendMessage(payload).handle((v, e) -> {
            if (e != null) {
                LOGGER.error("Error indexing domain event {}", payload, e);
            }
            return v;
        }).thenCompose(v -> message.ack());
    }
}
