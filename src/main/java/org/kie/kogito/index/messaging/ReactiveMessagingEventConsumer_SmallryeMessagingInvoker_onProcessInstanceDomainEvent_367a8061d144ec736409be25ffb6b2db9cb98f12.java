/*
 * Lets SmallRye Reactive Messaging call onProcessInstanceDomainEvent on one consumer instance cast
 * once at construction. invoke forwards the first argument as a Message and returns the handler's
 * completion stage unchanged.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceDomainEvent_367a8061d144ec736409be25ffb6b2db9cb98f12 implements Invoker {

    private ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceDomainEvent_367a8061d144ec736409be25ffb6b2db9cb98f12(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }

    @Override
    public Object invoke(Object[] args) {
        // Reads only the first element. A non-Message value fails with ClassCastException on the
        // cast below.
        final Object arg1 = args[0];
        return beanInstance.onProcessInstanceDomainEvent((Message) arg1);
    }
}
