/*
 * Delivers each DomainModelRegisteredEvent to the onDomainModelRegisteredEvent method of the
 * application-scoped GraphQLProtoSchemaMapper instance. The constructor resolves the observed
 * event type by name and keeps a supplier for the declaring bean. Each notify call looks up the
 * active application context, fetches or creates the mapper instance there, and hands the event
 * over with a cast. getObservedType and getBeanClass let the container match events to this
 * observer and link it to the mapper bean.
 */
package org.kie.kogito.index.graphql;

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

public class GraphQLProtoSchemaMapper_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de implements InjectableObserverMethod {

    /**
     * Set once in the constructor; the cast in notify assumes only events of this type arrive.
     */
    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public Type getObservedType() {
        return observedType;
    }

    public void notify(EventContext context) {
        // The supplier is read on every notification, not in the constructor, so the declaring
        // bean is obtained only when an event is delivered.
        Object declaringProvider = declaringProviderSupplier.get();
        // Active context of the declaring bean's scope (@ApplicationScoped)
        InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
        if (activeContext == null) {
            throw new ContextNotActiveException("Context not active: javax.enterprise.context.ApplicationScoped");
        }
        // The receiver object - an instance of GraphQLProtoSchemaMapper
        Object receiver = activeContext.get((Contextual) declaringProvider);
        // A plain get yields null when no mapper exists yet; the second get, given a fresh
        // creational context, creates and stores one, so the first event can build the mapper.
        if (receiver == null) {
            CreationalContextImpl cc = new CreationalContextImpl(((Contextual) declaringProvider));
            receiver = activeContext.get((Contextual) declaringProvider, cc);
        }
        // Invoke the observer method
        Object event = context.getEvent();
        ((GraphQLProtoSchemaMapper)receiver).onDomainModelRegisteredEvent((DomainModelRegisteredEvent)event);
    }

    public GraphQLProtoSchemaMapper_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de(Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loads and initializes the class through the thread's context class loader; a failure
            // such as ClassNotFoundException goes through rethrow.
            this.observedType = (Type) Class.forName("org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent", true, cl);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Class getBeanClass() {
        return GraphQLProtoSchemaMapper.class;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates
        // unchanged; the declared return type only allows writing throw rethrow(e).
        throw (T) thrown;
    }
}
