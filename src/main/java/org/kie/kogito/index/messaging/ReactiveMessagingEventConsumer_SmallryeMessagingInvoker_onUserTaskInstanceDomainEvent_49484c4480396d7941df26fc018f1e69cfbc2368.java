/*
 * Lets SmallRye Reactive Messaging call onUserTaskInstanceDomainEvent on one consumer instance
 * cast once in the constructor. invoke forwards the first argument as a Message and returns the
 * handler's completion stage unchanged.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceDomainEvent_49484c4480396d7941df26fc018f1e69cfbc2368 implements Invoker {

    private ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceDomainEvent_49484c4480396d7941df26fc018f1e69cfbc2368(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }

    @Override
    public Object invoke(Object[] args) {
        // Only the first array element is used. A wrong type fails with ClassCastException on the
        // cast below.
        final Object arg1 = args[0];
        return beanInstance.onUserTaskInstanceDomainEvent((Message) arg1);
    }
}
