/*
 * Client proxy for the request-scoped SecurityIdentityAssociation. It subclasses the bean class
 * and forwards getIdentity, getDeferredIdentity, both setIdentity overloads, principal and
 * toString to the instance belonging to the request that is active at call time. Unlike the
 * application-scoped proxies, it keeps no context: delegate() looks up the request context on
 * every call. The same proxy therefore reaches a different instance in each request and throws
 * when no request is active.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;
import io.smallrye.mutiny.Uni;

import java.security.Principal;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityAssociation_ClientProxy
extends SecurityIdentityAssociation
implements ClientProxy {
    private final SecurityIdentityAssociation_Bean bean;

    @Override
    public Uni getDeferredIdentity() {
        // bean is null only while the superclass constructor runs, before this subclass assigns
        // it; calls made then go to the inherited method on the proxy itself.
        if (this.bean != null) {
            return this.delegate().getDeferredIdentity();
        }
        return super.getDeferredIdentity();
    }

    /**
     * This overload takes a deferred identity; the SecurityIdentity overload below is forwarded
     * the same way.
     */
    @Override
    public void setIdentity(Uni uni) {
        if (this.bean != null) {
            this.delegate().setIdentity(uni);
            return;
        }
        super.setIdentity(uni);
    }

    @Override
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }

    public String toString() {
        if (this.bean != null) {
            return this.delegate().toString();
        }
        return super.toString();
    }

    public SecurityIdentityAssociation_ClientProxy(SecurityIdentityAssociation_Bean securityIdentityAssociation_Bean) {
        this.bean = securityIdentityAssociation_Bean;
    }

    @Override
    public void setIdentity(SecurityIdentity securityIdentity) {
        if (this.bean != null) {
            this.delegate().setIdentity(securityIdentity);
            return;
        }
        super.setIdentity(securityIdentity);
    }

    @Override
    public SecurityIdentity getIdentity() {
        if (this.bean != null) {
            return this.delegate().getIdentity();
        }
        return super.getIdentity();
    }

    /**
     * Fetches the active request context on each call; with none active, it throws
     * ContextNotActiveException carrying the scope class's string form. Otherwise it returns the
     * context's existing instance, or creates one through the bean with a new creational context.
     * Any throwable from the lookup leaves unchanged through rethrow.
     */
    private SecurityIdentityAssociation delegate() {
        try {
            SecurityIdentityAssociation_Bean securityIdentityAssociation_Bean = this.bean;
            InjectableContext injectableContext = Arc.container().getActiveContext(securityIdentityAssociation_Bean.getScope());
            if (injectableContext == null) {
                throw new ContextNotActiveException(securityIdentityAssociation_Bean.getScope().toString());
            }
            Object instance = injectableContext.get((Contextual)securityIdentityAssociation_Bean);
            if (instance == null) {
                CreationalContextImpl creationalContextImpl = new CreationalContextImpl(securityIdentityAssociation_Bean);
                instance = injectableContext.get((Contextual)securityIdentityAssociation_Bean, (CreationalContext)creationalContextImpl);
            }
            return (SecurityIdentityAssociation)instance;
        }
        catch (Throwable throwable) {
            throw SecurityIdentityAssociation_ClientProxy.rethrow(throwable);
        }
    }

    /**
     * Forwards to the current request's instance, with the same null-bean fallback as the other
     * methods.
     */
    @Override
    public Principal principal() {
        if (this.bean != null) {
            return this.delegate().principal();
        }
        return super.principal();
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
