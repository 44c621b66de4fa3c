/*
 * Delivers each fired SecurityIdentity event to the setIdentity method of the request-scoped
 * SecurityIdentityAssociation. notify fetches the declaring bean from the supplier and looks up
 * the active request context. It reuses the instance already stored there or creates one, then
 * passes the event payload on. The observed type is loaded once at construction and reported
 * through getObservedType.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.EventContext;

public class SecurityIdentityAssociation_Observer_setIdentity_347950e340f3faa97f97144539d550dfea004f92 implements InjectableObserverMethod {

    /**
     * Supplies the bean that declares the observer. It is read on every notify call, so the lookup
     * happens at delivery time and not at construction.
     */
    private final Supplier declaringProviderSupplier;

    private final Type observedType;

    public Type getObservedType() {
        return observedType;
    }

    public SecurityIdentityAssociation_Observer_setIdentity_347950e340f3faa97f97144539d550dfea004f92(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loads the type through the thread's context class loader. A ClassNotFoundException
            // is rethrown unchecked through rethrow, so the constructor declares no checked
            // exception.
            this.observedType = Class.forName("io.quarkus.security.identity.SecurityIdentity", true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void notify(EventContext eventContext) {
        Object declaringProvider = declaringProviderSupplier.get();
        InjectableContext context = Arc.container().getActiveContext(RequestScoped.class);
        if (context != null) {
            Object instance = context.get((Contextual) declaringProvider);
            // A null result means no instance exists yet in this request. Passing a fresh
            // creational context bound to the declaring bean makes the context create one.
            if (instance == null) {
                CreationalContext creationalContext = new CreationalContextImpl((Contextual) declaringProvider);
                instance = context.get((Contextual) declaringProvider, creationalContext);
            }
            ((SecurityIdentityAssociation) instance).setIdentity((SecurityIdentity) eventContext.getEvent());
        } else {
            // Without an active request context the event cannot reach any instance, so delivery
            // fails with this exception and the event is not dropped silently.
            throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
        }
    }

    @Override
    public Class getBeanClass() {
        return SecurityIdentityAssociation.class;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
