/*
 * Stands in for HttpAuthenticator by subclassing it and forwarding each overridden method to the
 * instance that the application context holds for HttpAuthenticator_Bean. The context is looked up
 * once, in the constructor. delegate() reads the existing instance from that context and has it
 * create one when absent.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;
import io.smallrye.mutiny.Uni;
import io.vertx.ext.web.RoutingContext;

import javax.enterprise.context.spi.CreationalContext;

public class HttpAuthenticator_ClientProxy extends HttpAuthenticator implements ClientProxy {

    private final HttpAuthenticator_Bean bean;
    private final InjectableContext context;

    public HttpAuthenticator_ClientProxy(HttpAuthenticator_Bean bean) {
        this.bean = bean;
        // Captured at construction, so the bean's scope needs an active context when the proxy is
        // built.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    IdentityProviderManager getIdentityProviderManager() {
        // bean is a final field assigned only after super() returns, so it is still null if the
        // superclass constructor calls this method; the check then falls back to the superclass's
        // own code.
        if (bean != null) {
            return delegate().getIdentityProviderManager();
        }
        return super.getIdentityProviderManager();
    }

    @Override
    public Uni attemptAuthentication(RoutingContext routingContext) {
        if (bean != null) {
            return delegate().attemptAuthentication(routingContext);
        }
        return super.attemptAuthentication(routingContext);
    }

    @Override
    public Uni sendChallenge(RoutingContext routingContext) {
        if (bean != null) {
            return delegate().sendChallenge(routingContext);
        }
        return super.sendChallenge(routingContext);
    }

    @Override
    public Uni getChallenge(RoutingContext routingContext) {
        if (bean != null) {
            return delegate().getChallenge(routingContext);
        }
        return super.getChallenge(routingContext);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    private HttpAuthenticator delegate() {
        InjectableBean bean = this.bean;
        Object instance = context.get(bean);
        if (instance != null) {
            return (HttpAuthenticator) instance;
        }
        CreationalContext creationalContext = new CreationalContextImpl(bean);
        // On a miss, a new creational context for the bean is made, and the context creates,
        // stores and returns the instance.
        return (HttpAuthenticator) context.get(bean, creationalContext);
    }
}
