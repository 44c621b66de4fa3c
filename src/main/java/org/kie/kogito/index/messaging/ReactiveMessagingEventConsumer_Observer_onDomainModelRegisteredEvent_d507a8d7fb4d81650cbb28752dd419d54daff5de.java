/*
 * Delivers DomainModelRegisteredEvent notifications to ReactiveMessagingEventConsumer. notify
 * takes the declaring bean from its supplier, finds or creates that bean's instance in the active
 * application context, and calls onDomainModelRegisteredEvent on the real instance directly rather
 * than through the client proxy. If the application context is not active, it throws
 * ContextNotActiveException and creates nothing.
 */
package org.kie.kogito.index.messaging;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;

import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;

public class ReactiveMessagingEventConsumer_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de implements InjectableObserverMethod {

    private final Type observedType;

    private final Supplier declaringProviderSupplier;

    public ReactiveMessagingEventConsumer_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The observed type is loaded once, through the context class loader. A missing class
            // surfaces unchecked from the constructor.
            this.observedType = Class.forName("org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Class getBeanClass() {
        return ReactiveMessagingEventConsumer.class;
    }

    public Type getObservedType() {
        return observedType;
    }

    public void notify(EventContext ec) {
        try {
            // The supplier is read on every notification, so the bean need not exist when this
            // observer is constructed.
            Object bean = declaringProviderSupplier.get();
            // Looked up per event rather than cached, so the check reflects whether the scope is
            // active when the event fires.
            InjectableContext ctx = Arc.container().getActiveContext(ApplicationScoped.class);
            if (ctx != null) {
                Object instance = ctx.get((Contextual) bean);
                // Creates the consumer on demand, so an event arriving before any proxied call
                // still builds the instance, running injection and setup first.
                if (instance == null) {
                    CreationalContextImpl cc = new CreationalContextImpl((Contextual) bean);
                    instance = ctx.get((Contextual) bean, cc);
                }
                // The cast relies on the event matching the observed type registered above.
                DomainModelRegisteredEvent event = (DomainModelRegisteredEvent) ec.getEvent();
                ((ReactiveMessagingEventConsumer) instance).onDomainModelRegisteredEvent(event);
            } else {
                throw new ContextNotActiveException("Context not active: javax.enterprise.context.ApplicationScoped");
            }
        } catch (Throwable t) {
            // Rethrows the handler's failure, or the ContextNotActiveException, unchanged and
            // unchecked to the event dispatcher.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
