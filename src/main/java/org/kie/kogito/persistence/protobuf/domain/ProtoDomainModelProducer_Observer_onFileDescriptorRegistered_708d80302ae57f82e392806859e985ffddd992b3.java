/*
 * Delivers each FileDescriptorRegisteredEvent to onFileDescriptorRegistered of the
 * application-scoped ProtoDomainModelProducer. The constructor loads the observed event type.
 * notify takes the declaring bean from its supplier, checks that an application context is active,
 * gets or creates the instance in it and calls the method directly, bypassing the client proxy.
 */
package org.kie.kogito.persistence.protobuf.domain;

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

public class ProtoDomainModelProducer_Observer_onFileDescriptorRegistered_708d80302ae57f82e392806859e985ffddd992b3 implements InjectableObserverMethod {

    /**
     * Its get() must return the ProtoDomainModelProducer bean as an InjectableBean; notify casts
     * it.
     */
    private final Supplier declaringProviderSupplier;

    private final Type observedType;

      public ProtoDomainModelProducer_Observer_onFileDescriptorRegistered_708d80302ae57f82e392806859e985ffddd992b3(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loaded and initialized through the thread's context class loader; a missing class
            // leaves unwrapped through rethrow.
            this.observedType = Class.forName("org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Class getBeanClass() {
        return ProtoDomainModelProducer.class;
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public void notify(javax.enterprise.inject.spi.EventContext ctx) {
        InjectableBean declaringBean = (InjectableBean) declaringProviderSupplier.get();
        // Looked up on every notification rather than kept from construction.
        InjectableContext context = Arc.container().getActiveContext(javax.enterprise.context.ApplicationScoped.class);

        // Without an active application context no receiver can be found, so delivery stops with
        // ContextNotActiveException.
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

        ProtoDomainModelProducer receiver = (ProtoDomainModelProducer)obj;

         // The payload is cast to FileDescriptorRegisteredEvent, the type this observer reports
         // from getObservedType.
         receiver.onFileDescriptorRegistered((org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent) ctx.getEvent());
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked Throwable pass through without being declared.
        throw (T) thrown;
    }
}
