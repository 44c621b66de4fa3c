/*
 * Delivers the StartupEvent to ProtobufMonitorService.onStart. notify finds the bean's instance in
 * the active application-scoped context, has that context create one if none exists yet, and then
 * calls onStart with the event. The declaring bean's provider is fetched from the supplier on
 * every notification, while the observed type is loaded once at construction.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;

public class ProtobufMonitorService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463 implements InjectableObserverMethod {

    private final Supplier declaringProviderSupplier;

    private final Type observedType;

    public ProtobufMonitorService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Loaded and initialized through the context class loader; a failure leaves the
            // constructor unwrapped through sneakyThrow.
            observedType = (Class.forName("io.quarkus.runtime.StartupEvent", true, cl));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public Type getObservedType() {
        return observedType;
    }

    public void notify(EventContext eventContext) {
        try {
            Object declaringProvider = declaringProviderSupplier.get();
            InjectableContext ctx = Arc.container().getActiveContext(ApplicationScoped.class);
            // With no active application context nothing is created, and the
            // ContextNotActiveException thrown below passes the outer catch unchanged.
            if (ctx != null) {
                Object instance = ctx.get((Contextual) declaringProvider);
                // A null first lookup means no instance exists yet; the second get, given a fresh
                // creational context, lets the context build one.
                if (instance == null) {
                    CreationalContextImpl creationalContext = new CreationalContextImpl(
                            (Contextual) declaringProvider);
                    instance = ctx.get((Contextual) declaringProvider, creationalContext);
                }
                Object event = eventContext.getEvent();
                ((ProtobufMonitorService) instance).onStart((StartupEvent) event);
            } else {
                throw new ContextNotActiveException("Context not active: javax.enterprise.context.ApplicationScoped");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public Class getBeanClass() {
        return ProtobufMonitorService.class;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping; T resolves to RuntimeException at
     * the call sites.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
