/*
 * Client proxy for the IdentityProviderManagerCreator bean. It subclasses the bean class and
 * forwards ipm(), toString() and unwrapping calls to the instance that the application context
 * holds for the bean, creating that instance on first use. The context is looked up only once, in
 * the constructor, from the bean's scope.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

/**
 * @see io.quarkus.security.runtime.IdentityProviderManagerCreator
 */
public class IdentityProviderManagerCreator_ClientProxy extends IdentityProviderManagerCreator implements ClientProxy {
    private final IdentityProviderManagerCreator_Bean bean;
    private final InjectableContext context;

    /**
     * Asks the context for an existing instance first. Only when there is none does it call the
     * creating get with a new creational context, so the bean's create runs just once per stored
     * instance.
     */
    private IdentityProviderManagerCreator delegate() {
        IdentityProviderManagerCreator_Bean identityProviderManagerCreator_Bean = this.bean;
        Object instance = this.context.get((Contextual)identityProviderManagerCreator_Bean);
        if (instance == null) {
            CreationalContextImpl creationalContextImpl = new CreationalContextImpl(identityProviderManagerCreator_Bean);
            instance = this.context.get((Contextual)identityProviderManagerCreator_Bean, (CreationalContext)creationalContextImpl);
        }
        return (IdentityProviderManagerCreator)instance;
    }

    @Override
    public IdentityProviderManager ipm() {
        // bean is null only while the superclass constructor is still running, before this class
        // assigns its own fields. A call made in that window falls back to the inherited method on
        // the proxy itself.
        if (this.bean != null) {
            return this.delegate().ipm();
        }
        return super.ipm();
    }

    @Override
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    public IdentityProviderManagerCreator_ClientProxy(IdentityProviderManagerCreator_Bean identityProviderManagerCreator_Bean) {
        this.bean = identityProviderManagerCreator_Bean;
        this.context = Arc.container().getActiveContext(identityProviderManagerCreator_Bean.getScope());
    }

    public String toString() {
        if (this.bean != null) {
            return this.delegate().toString();
        }
        return super.toString();
    }

    @Override
    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }
}
