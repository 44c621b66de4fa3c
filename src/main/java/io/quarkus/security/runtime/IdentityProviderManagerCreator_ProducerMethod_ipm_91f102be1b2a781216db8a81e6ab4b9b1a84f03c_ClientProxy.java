/*
 * Client proxy for the IdentityProviderManager produced by IdentityProviderManagerCreator.ipm().
 * It implements the interface directly and sends authenticate, authenticateBlocking, toString and
 * unwrapping calls to the instance that the application context holds for the producer bean. The
 * context is captured once, from the bean's scope, in the constructor. On first use, delegate()
 * creates the instance through the producer bean's create.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.request.AuthenticationRequest;
import io.smallrye.mutiny.Uni;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy
implements ClientProxy,
IdentityProviderManager {
    private final InjectableContext context;
    private final IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean bean;

    @Override
    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }

    public String toString() {
        return this.delegate().toString();
    }

    /**
     * Forwards without a null check on bean: with no superclass beyond Object, no superclass
     * constructor can call these methods before bean is assigned.
     */
    @Override
    public Uni authenticate(AuthenticationRequest authenticationRequest) {
        return this.delegate().authenticate(authenticationRequest);
    }

    public IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy(IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean) {
        this.bean = identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean;
        this.context = Arc.container().getActiveContext(identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean.getScope());
    }

    @Override
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    @Override
    public SecurityIdentity authenticateBlocking(AuthenticationRequest authenticationRequest) {
        return this.delegate().authenticateBlocking(authenticationRequest);
    }

    /**
     * Looks up an existing instance first and calls the creating get only when there is none. That
     * call passes a new creational context owned by the producer bean, which makes the context run
     * that bean's create.
     */
    private IdentityProviderManager delegate() {
        IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean = this.bean;
        Object instance = this.context.get((Contextual)identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean);
        if (instance == null) {
            CreationalContextImpl creationalContextImpl = new CreationalContextImpl(identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean);
            instance = this.context.get((Contextual)identityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean, (CreationalContext)creationalContextImpl);
        }
        return (IdentityProviderManager)instance;
    }
}
