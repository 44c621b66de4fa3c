/*
 * Stands in for a CurrentVertxRequest bean by looking up the real instance in the bean's currently
 * active scope and forwarding calls to it. One proxy object can therefore be injected while the
 * target changes with the scope. The lookup in arc$delegate throws ContextNotActiveException when
 * no context for the scope is active. When bean is null, toString, getCurrent and setCurrent fall
 * back to the superclass instead of delegating.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.ContextNotActiveException;

public class CurrentVertxRequest_ClientProxy extends io.quarkus.vertx.http.runtime.CurrentVertxRequest implements ClientProxy {

    private final io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean bean;

    public CurrentVertxRequest_ClientProxy(io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean bean) {
        this.bean = bean;
    }


    // Looks up the existing instance in the bean's active scope, creating it if absent.
    private io.quarkus.vertx.http.runtime.CurrentVertxRequest arc$delegate() {
        io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean bean = this.bean;
        
        Class<? extends java.lang.annotation.Annotation> scope = bean.getScope();
        InjectableContext context = Arc.container().getActiveContext(scope);
        // With no active context, no instance can be found or created, so this fails with the
        // scope name rather than returning null.
        if (context == null) {
            throw new ContextNotActiveException(scope.toString());
        }
        // The first get, without a creational context, only returns an existing instance; the
        // second, with a fresh CreationalContextImpl, lets the context create one.
        io.quarkus.vertx.http.runtime.CurrentVertxRequest instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl<io.quarkus.vertx.http.runtime.CurrentVertxRequest>(bean));
        }
        return instance;
    }

    public java.lang.Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }


    public java.lang.String toString() {
        // Delegating lets toString describe the scoped instance rather than the proxy.
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }


    public io.vertx.ext.web.RoutingContext getCurrent() {
        if (bean != null) {
            return arc$delegate().getCurrent();
        } else {
            return super.getCurrent();
        }
    }


    /**
     * The result is whatever the scoped instance's setCurrent returns, not this proxy.
     */
    public io.quarkus.vertx.http.runtime.CurrentVertxRequest setCurrent(io.vertx.ext.web.RoutingContext context) {
        if (bean != null) {
            return arc$delegate().setCurrent(context);
        } else {
            return super.setCurrent(context);
        }
    }

}
