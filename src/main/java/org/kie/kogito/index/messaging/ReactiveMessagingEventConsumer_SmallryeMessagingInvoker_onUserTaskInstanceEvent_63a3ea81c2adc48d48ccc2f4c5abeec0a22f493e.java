/*
 * Lets SmallRye Reactive Messaging call onUserTaskInstanceEvent on one consumer instance fixed at
 * construction. invoke casts the first argument to Message, forwards it and returns the handler's
 * stage unchanged.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceEvent_63a3ea81c2adc48d48ccc2f4c5abeec0a22f493e implements Invoker {

    private ReactiveMessagingEventConsumer beanInstance;

    @Override
    public Object invoke(Object[] args) {
        // Extra elements are ignored, and an empty array throws ArrayIndexOutOfBoundsException
        // before the handler is reached.
        final Object arg1 = args[0];
        return beanInstance.onUserTaskInstanceEvent((Message) arg1);
    }

    public ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceEvent_63a3ea81c2adc48d48ccc2f4c5abeec0a22f493e(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }
}
