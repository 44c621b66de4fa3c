/*
 * Describes VertxRouterSetup to the ArC container as an application-scoped bean and builds it. The
 * constructor prepares the injection-point data for the two config-backed fields and the bean's
 * type set. create then makes a VertxRouterSetup with its no-argument constructor and fills
 * authEnabled, graphQL and graphUIPath, in that order, from the stored suppliers. get returns one
 * lazily made client proxy, so callers reach the instance through the application context.
 */
package org.kie.kogito.index.vertx;

import graphql.GraphQL;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class VertxRouterSetup_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Holds a supplier of the injection-point-aware provider built in the constructor, not the
   * supplier that was passed in.
   */
  private final Supplier authEnabledProviderSupplier;

  /**
   * Stored exactly as given, with no injection-point wrapping.
   */
  private final Supplier graphQLProviderSupplier;

  private final Supplier graphUIPathProviderSupplier;

  private volatile VertxRouterSetup_ClientProxy proxy;

  public VertxRouterSetup create(CreationalContext context) {
    try {
      VertxRouterSetup setup = new VertxRouterSetup();

      // Each field gets its own child creational context tied to the caller's, so dependents made
      // for it belong to this bean instance. A failure is rewrapped with the field's name and
      // keeps the original as its cause.
      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)authEnabledProviderSupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        setup.authEnabled = (Boolean)provider.get((CreationalContext)childContext);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting java.lang.Boolean org.kie.kogito.index.vertx.VertxRouterSetup.authEnabled", e);
      }

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)graphQLProviderSupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        setup.graphQL = (GraphQL)provider.get((CreationalContext)childContext);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting graphql.GraphQL org.kie.kogito.index.vertx.VertxRouterSetup.graphQL", e);
      }

      try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)graphUIPathProviderSupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        setup.graphUIPath = (String)provider.get((CreationalContext)childContext);
      } catch (RuntimeException e) {
        throw new RuntimeException("Error injecting java.lang.String org.kie.kogito.index.vertx.VertxRouterSetup.graphUIPath", e);
      }

      return setup;
    } catch (Throwable undeclared) {
      // Anything thrown here, including the wrapped injection errors, leaves unchanged and
      // unchecked.
      throw rethrow(undeclared);
    }
  }

  public VertxRouterSetup get(CreationalContext context) {
    return (VertxRouterSetup_ClientProxy)this.proxy();
  }

  public String getIdentifier() {
    return "c22e7f7f125d608ab9c6c737ba9fe019f1f6fdac";
  }

  public Object get() {
    return this;
  }

  /**
   * The first and third suppliers are wrapped so the config lookup can see which field it is
   * filling; the second is kept as it is.
   */
  public VertxRouterSetup_Bean(Supplier authEnabledSupplier, Supplier graphQLProviderSupplier, Supplier graphUIPathSupplier) {
    try {
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      HashSet qualifiers = new HashSet();
      // Qualifier set for authEnabled: a ConfigProperty literal built from "false" and the key
      // quarkus.oidc.enabled.
      ConfigProperty_Shared_AnnotationLiteral configLiteral = new ConfigProperty_Shared_AnnotationLiteral("false", "quarkus.oidc.enabled");
      qualifiers.add(configLiteral);
      // The annotation set repeats that literal and adds @Inject, describing the field as it is
      // declared.
      HashSet annotations = new HashSet();
      InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
      annotations.add(injectLiteral);
      ConfigProperty_Shared_AnnotationLiteral annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("false", "quarkus.oidc.enabled");
      annotations.add(annotationLiteral);
      Field field = Reflections.findField(VertxRouterSetup.class, "authEnabled");
      Class typeClass = Class.forName("java.lang.Boolean", true, contextClassLoader);
      // Wraps authEnabledSupplier with the field's type, qualifiers, annotations and Member;
      // position -1 marks a field rather than a method parameter.
      CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider((InjectableBean)this, authEnabledSupplier, (Type)typeClass, qualifiers, annotations, (Member)field, -1);
      this.authEnabledProviderSupplier = new FixedValueSupplier(injectionPointProvider);
      this.graphQLProviderSupplier = graphQLProviderSupplier;
      qualifiers = new HashSet();
      // Same pattern for graphUIPath, using "/graphiql" and the key
      // kogito.data-index.vertx-graphql.ui.path.
      configLiteral = new ConfigProperty_Shared_AnnotationLiteral("/graphiql", "kogito.data-index.vertx-graphql.ui.path");
      qualifiers.add(configLiteral);
      annotations = new HashSet();
      injectLiteral = InjectLiteral.INSTANCE;
      annotations.add(injectLiteral);
      annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("/graphiql", "kogito.data-index.vertx-graphql.ui.path");
      annotations.add(annotationLiteral);
      field = Reflections.findField(VertxRouterSetup.class, "graphUIPath");
      typeClass = Class.forName("java.lang.String", true, contextClassLoader);
      injectionPointProvider = new CurrentInjectionPointProvider((InjectableBean)this, graphUIPathSupplier, (Type)typeClass, qualifiers, annotations, (Member)field, -1);
      this.graphUIPathProviderSupplier = new FixedValueSupplier(injectionPointProvider);
      HashSet typeSet = new HashSet();
      typeClass = Class.forName("org.kie.kogito.index.vertx.VertxRouterSetup", true, contextClassLoader);
      typeSet.add(typeClass);
      typeClass = Class.forName("java.lang.Object", true, contextClassLoader);
      typeSet.add(typeClass);
      // The bean types are VertxRouterSetup and Object only.
      this.types = Collections.unmodifiableSet(typeSet);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Set getTypes() {
    return types;
  }

  public Class getBeanClass() {
    return VertxRouterSetup.class;
  }

  // Rethrows any throwable without having to declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Creates the proxy on the first call and stores it in the volatile field for later calls.
   */
  private VertxRouterSetup_ClientProxy proxy() {
    VertxRouterSetup_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new VertxRouterSetup_ClientProxy(this);
      this.proxy = proxy;
    }

    return proxy;
  }
}
