/*
 * Lets SmallRye Reactive Messaging call onJobEvent on one fixed consumer instance. The constructor
 * casts the given bean once, and invoke passes the first argument on as a Message and returns the
 * handler's result unchanged.
 */
package org.kie.kogito.index.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

public class ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onJobEvent_1823643ca38d49f638d97a988e4faaf1f0ad7ed9 implements Invoker {

    private ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onJobEvent_1823643ca38d49f638d97a988e4faaf1f0ad7ed9(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }

    @Override
    public Object invoke(Object[] args) {
        // Only args[0] is read, and any later elements are ignored. An empty array throws
        // ArrayIndexOutOfBoundsException.
        final Object arg1 = args[0];
        return beanInstance.onJobEvent((Message) arg1);
    }
}
