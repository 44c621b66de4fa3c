/*
 * Delivers each StartupEvent to onStart of the application-scoped ProtobufService. The constructor
 * loads the observed event type. notify takes the declaring bean from its supplier, looks up the
 * active application context, gets or creates the instance there and calls onStart on it directly,
 * bypassing the client proxy.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

public class ProtobufService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463 implements InjectableObserverMethod {

    /**
     * Its get() must return the ProtobufService bean as an InjectableBean; notify casts it.
     */
    private final Supplier declaringProviderSupplier;

    private final Type observedType;

      public ProtobufService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loaded and initialized through the thread's context class loader; a
            // ClassNotFoundException leaves unwrapped through rethrow.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Class getBeanClass() {
        return ProtobufService.class;
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public void notify(javax.enterprise.inject.spi.EventContext ctx) {
        InjectableBean declaringBean = (InjectableBean) declaringProviderSupplier.get();
        // Looked up on every notification, unlike the client proxy, which keeps the context it saw
        // at construction.
        InjectableContext context = Arc.container().getActiveContext(javax.enterprise.context.ApplicationScoped.class);

        // Without an active application context there is no instance to call, so delivery stops
        // with ContextNotActiveException.
        if (context == null) {
            throw new ContextNotActiveException("Context not active: " + javax.enterprise.context.ApplicationScoped.class.getName());
        }

        Contextual contextual = (Contextual) declaringBean;
        Object obj = ((Context)context).get(contextual);
        // Null means no instance yet; the second get, given a fresh creational context, makes the
        // context create one.
        if (obj == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(contextual);
            obj = ((Context)context).get(contextual, creationalContext);
        }

        ProtobufService receiver = (ProtobufService)obj;

         // The event payload is cast to StartupEvent, the type getObservedType reports.
         receiver.onStart((io.quarkus.runtime.StartupEvent) ctx.getEvent());
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked Throwable pass through without being declared.
        throw (T) thrown;
    }
}
