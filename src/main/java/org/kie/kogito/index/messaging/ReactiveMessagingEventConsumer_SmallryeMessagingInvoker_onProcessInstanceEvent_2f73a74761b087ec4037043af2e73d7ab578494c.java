/*
 * Lets SmallRye Reactive Messaging call onProcessInstanceEvent on one consumer instance fixed at
 * construction. invoke casts the first argument to Message, forwards it and returns the handler's
 * stage as-is.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceEvent_2f73a74761b087ec4037043af2e73d7ab578494c implements Invoker {

    private ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceEvent_2f73a74761b087ec4037043af2e73d7ab578494c(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }

    @Override
    public Object invoke(Object[] args) {
        // Only args[0] matters here. An empty array throws ArrayIndexOutOfBoundsException before
        // the handler runs.
        final Object arg1 = args[0];
        return beanInstance.onProcessInstanceEvent((Message) arg1);
    }
}
