/*
 * Observes Router events on behalf of VertxRouterSetup. When notified, it resolves the declaring
 * bean and finds or creates its instance in the active application context. It then passes the
 * event, cast to Router, to setupRouter on that instance directly rather than through the client
 * proxy.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.Router;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.EventContext;

public class VertxRouterSetup_Observer_setupRouter_a04aa4cee34cc6a553eb86f8b0ddaf1a4d6cb9e4 implements InjectableObserverMethod {
  private final Supplier declaringProviderSupplier;

  private final Type observedType;

  public VertxRouterSetup_Observer_setupRouter_a04aa4cee34cc6a553eb86f8b0ddaf1a4d6cb9e4(Supplier declaringProviderSupplier) {
    try {
      this.declaringProviderSupplier = declaringProviderSupplier;
      // The observed type is Router, loaded through the thread context class loader; a loading
      // failure is rethrown unchecked.
      this.observedType = Class.forName("io.vertx.ext.web.Router", true, Thread.currentThread().getContextClassLoader());
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public Class getBeanClass() {
    return VertxRouterSetup.class;
  }

  public void notify(EventContext context) {
    try {
      Object declaringBean = this.declaringProviderSupplier.get();
      InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
      // With no active application context, the observer fails with ContextNotActiveException
      // instead of calling setupRouter.
      if (activeContext != null) {
        // Reuses the existing instance; only when none exists is one created, with a fresh
        // creational context for the declaring bean.
        Object instance = ((Context)activeContext).get((Contextual)declaringBean);
        if (instance == null) {
          CreationalContextImpl<Object> creationalContext = new CreationalContextImpl((Contextual)declaringBean);
          instance = ((Context)activeContext).get((Contextual)declaringBean, (CreationalContext)creationalContext);
        }

        Object event = context.getEvent();
        ((VertxRouterSetup)instance).setupRouter((Router)event);
      } else {
        throw (Throwable)new ContextNotActiveException("Context not active: javax.enterprise.context.ApplicationScoped");
      }
    } catch (Throwable undeclared) {
      // Errors from setupRouter or from the lookup pass through unchanged, whether checked or not.
      throw rethrow(undeclared);
    }
  }

  public Type getObservedType() {
    return this.observedType;
  }

  // Rethrows any throwable without having to declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
