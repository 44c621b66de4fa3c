/*
 * Subclasses ReactiveMessagingEventConsumer so it can be injected wherever the consumer type is
 * expected. Each business method forwards with the same argument to the current application-scoped
 * instance, resolving or creating that instance on every call, and returns its result unchanged.
 * This covers setup, the five message handlers, sendMessage, the domain-model observer and
 * destroy. All state therefore lives in the real instance, never in this proxy.
 */
package org.kie.kogito.index.messaging;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.spi.Contextual;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;

public class ReactiveMessagingEventConsumer_ClientProxy extends org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer implements ClientProxy {

    private final ReactiveMessagingEventConsumer_Bean bean;

    private final InjectableContext context;

    public ReactiveMessagingEventConsumer_ClientProxy(ReactiveMessagingEventConsumer_Bean bean) {
        this.bean = bean;
        // Captured once at construction; the application scope must already be active when the
        // bean first builds this proxy.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ReactiveMessagingEventConsumer arc$delegate() {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Reuses the existing instance if there is one. Otherwise it creates one through the bean,
        // which also injects the fields and runs setup.
        Object instance = context.get((Contextual) bean);
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            instance = context.get((Contextual) bean, creationalContext);
        }
        return (ReactiveMessagingEventConsumer) instance;
    }

    public void setup() {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        // bean is null only while the superclass constructor runs, before this field is assigned.
        // The call then executes the superclass code on the proxy object itself.
        if (bean != null) {
            // create already called setup once on the real instance, so a call through the proxy
            // runs it a second time on that instance.
            arc$delegate().setup();
        } else {
            super.setup();
        }
    }

    public CompletionStage onProcessInstanceEvent(Message event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            // The message and the returned stage pass straight through; the proxy adds no
            // acknowledgement or error handling of its own.
            return arc$delegate().onProcessInstanceEvent(event);
        } else {
            return super.onProcessInstanceEvent(event);
        }
    }

    public CompletableFuture sendMessage(ObjectNode payload) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            // Returns the delegate's future unchanged, so callers complete or fail exactly as the
            // real instance's future does.
            return arc$delegate().sendMessage(payload);
        } else {
            return super.sendMessage(payload);
        }
    }

    public CompletionStage onProcessInstanceDomainEvent(Message event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().onProcessInstanceDomainEvent(event);
        } else {
            return super.onProcessInstanceDomainEvent(event);
        }
    }

    public CompletionStage onUserTaskInstanceDomainEvent(Message event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().onUserTaskInstanceDomainEvent(event);
        } else {
            return super.onUserTaskInstanceDomainEvent(event);
        }
    }

    public CompletionStage onUserTaskInstanceEvent(Message event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().onUserTaskInstanceEvent(event);
        } else {
            return super.onUserTaskInstanceEvent(event);
        }
    }

    public CompletionStage onJobEvent(Message event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().onJobEvent(event);
        } else {
            return super.onJobEvent(event);
        }
    }

    public void onDomainModelRegisteredEvent(DomainModelRegisteredEvent event) {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            arc$delegate().onDomainModelRegisteredEvent(event);
        } else {
            super.onDomainModelRegisteredEvent(event);
        }
    }

    public void destroy() {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            // Calls only the instance's destroy. Unlike the bean's destroy, it neither releases
            // the creational context nor removes the instance from the application context.
            arc$delegate().destroy();
        } else {
            super.destroy();
        }
    }

    @Override
    public String toString() {
        ReactiveMessagingEventConsumer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public Object arc_contextualInstance() {
        // Resolves the real instance the same way a forwarded call does, creating it if it does
        // not yet exist.
        return arc$delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }
}
