/*
 * Stands in for the application-scoped VertxRouterSetup. setupRouter, addGraphiqlRequestHeader and
 * toString forward to the instance the application context holds, creating it through the bean
 * when none exists. The context is fetched once, when the proxy is built.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.handler.graphql.GraphiQLHandler;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class VertxRouterSetup_ClientProxy extends VertxRouterSetup implements ClientProxy {
  private final InjectableContext context;
  private final VertxRouterSetup_Bean bean;

  public void setupRouter(Router router) {
    // A null bean means the call came from the superclass constructor before this field was set,
    // so the inherited method runs directly.
    if (this.bean != null) {
      VertxRouterSetup delegate = (VertxRouterSetup)arc$delegate();
      delegate.setupRouter(router);
    } else {
      super.setupRouter(router);
    }
  }

  /**
   * Resolves the instance anew on each call, without caching it in the proxy.
   */
  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  public String toString() {
    if (this.bean != null) {
      VertxRouterSetup delegate = (VertxRouterSetup)arc$delegate();
      return delegate.toString();
    } else {
      return super.toString();
    }
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  public void addGraphiqlRequestHeader(GraphiQLHandler handler) {
    if (this.bean != null) {
      VertxRouterSetup delegate = (VertxRouterSetup)arc$delegate();
      delegate.addGraphiqlRequestHeader(handler);
    } else {
      super.addGraphiqlRequestHeader(handler);
    }
  }

  public VertxRouterSetup_ClientProxy(VertxRouterSetup_Bean bean) {
    this.bean = bean;
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  private VertxRouterSetup arc$delegate() {
    VertxRouterSetup_Bean bean = this.bean;
    InjectableContext context = this.context;
    // Looks up an existing instance first and creates one, with a fresh creational context, only
    // when the context has none.
    Object instance = ((Context)context).get((Contextual)bean);
    if (instance == null) {
      CreationalContextImpl<Object> creationalContext = new CreationalContextImpl((Contextual)bean);
      instance = ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
    }

    return (VertxRouterSetup)instance;
  }
}
