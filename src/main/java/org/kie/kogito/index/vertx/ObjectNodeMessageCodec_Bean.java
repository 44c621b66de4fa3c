/*
 * Registers ObjectNodeMessageCodec as an application-scoped bean in the ArC container. The
 * constructor resolves the bean's type set once, through the thread context class loader. create
 * builds the real codec, while get hands out a single lazily made client proxy that defers to
 * whatever instance the application context holds.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ObjectNodeMessageCodec_Bean implements InjectableBean, Supplier {
  /**
   * volatile, so a proxy written by one thread is seen by other threads reading the field without
   * a lock.
   */
  private volatile ObjectNodeMessageCodec_ClientProxy proxy;

  private final Set types;

  @Override
  public Class getScope() {
    return ApplicationScoped.class;
  }

  /**
   * Returns the proxy, not a fresh instance; the real codec comes from create when the context
   * first needs one.
   */
  public ObjectNodeMessageCodec get(CreationalContext context) {
    return (ObjectNodeMessageCodec_ClientProxy)this.proxy();
  }

  public String getIdentifier() {
    return "d289e83a87706d07cbbe767d3293837336c25438";
  }

  public ObjectNodeMessageCodec_Bean() {
    try {
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      HashSet typeSet = new HashSet();
      // Both type arguments are ObjectNode, which gives MessageCodec<ObjectNode, ObjectNode> as
      // one of the bean types.
      Type[] typeArguments = new Type[2];

      Class typeClass = Class.forName("com.fasterxml.jackson.databind.node.ObjectNode", true, contextClassLoader);
      typeArguments[0] = typeClass;
      typeClass = Class.forName("com.fasterxml.jackson.databind.node.ObjectNode", true, contextClassLoader);
      typeArguments[1] = typeClass;
      typeClass = Class.forName("io.vertx.core.eventbus.MessageCodec", true, contextClassLoader);
      ParameterizedTypeImpl codecType = new ParameterizedTypeImpl(typeClass, typeArguments);
      typeSet.add(codecType);
      Class beanClass = Class.forName("org.kie.kogito.index.vertx.ObjectNodeMessageCodec", true, contextClassLoader);
      typeSet.add(beanClass);
      typeClass = Class.forName("java.lang.Object", true, contextClassLoader);
      typeSet.add(typeClass);
      // Three types end up here: the parameterized MessageCodec, the codec class and Object. Any
      // class-loading failure above is rethrown unchecked.
      this.types = Collections.unmodifiableSet(typeSet);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public ObjectNodeMessageCodec create(CreationalContext context) {
    return new ObjectNodeMessageCodec();
  }

  public Set getTypes() {
    return this.types;
  }

  public Object get() {
    return this;
  }

  // Rethrows any throwable without having to declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  public Class getBeanClass() {
    return ObjectNodeMessageCodec.class;
  }

  private ObjectNodeMessageCodec_ClientProxy proxy() {
    ObjectNodeMessageCodec_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new ObjectNodeMessageCodec_ClientProxy(this);
      this.proxy = proxy;
    }

    return proxy;
  }
}
