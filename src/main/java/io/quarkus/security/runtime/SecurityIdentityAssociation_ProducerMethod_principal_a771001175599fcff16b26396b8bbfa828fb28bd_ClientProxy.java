/*
 * Stands in for the request-scoped Principal, so one injected object can still reach the Principal
 * of whichever request is active. Each Principal and Object method calls delegate(), which finds
 * the active context for the bean's scope, fetches or creates the bean's instance there, and
 * forwards the call to it.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.security.Principal;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.CreationalContext;
import javax.security.auth.Subject;

public class SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy implements ClientProxy, Principal {

    private final SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean bean;

    private Principal delegate() {
        SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean bean = this.bean;
        InjectableContext context = Arc.container().getActiveContext(bean.getScope());
        if (context != null) {
            Principal instance = (Principal)context.get(bean);
            // No instance exists yet in this request. Passing a creational context makes the
            // context call the bean's create, which reads the principal from
            // SecurityIdentityAssociation.
            if (instance == null) {
                CreationalContext<Principal> creationalContext = new CreationalContextImpl(bean);
                instance = (Principal)context.get(this.bean, creationalContext);
            }
            return instance;
        } else {
            // Outside an active request context every forwarding method throws this, including
            // toString, equals and hashCode.
            throw new ContextNotActiveException(bean.getScope().toString());
        }
    }


    @Override
    public String toString() {
        return delegate().toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash code come from the current request's Principal, so the same proxy
        // object can compare differently from one request to the next.
        return delegate().equals(obj);
    }

    @Override
    public String getName() {
        return delegate().getName();
    }

    @Override
    public InjectableBean arc_bean() {
        // Returns the bean without touching any context, so this works even when no request is
        // active.
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    @Override
    public boolean implies(Subject subject) {
        return delegate().implies(subject);
    }

    public SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy(SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean bean) {
        this.bean = bean;
    }

}
