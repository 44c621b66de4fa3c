/*
 * Stands in for the application-scoped ObjectNodeMessageCodec wherever it is injected. Every codec
 * method checks bean and, when it is set, forwards to the instance the captured context returns,
 * creating that instance through the bean on first use. The context is looked up once in the
 * constructor, so the proxy must be built while the application context is active.
 */
package org.kie.kogito.index.vertx;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.MessageCodec;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class ObjectNodeMessageCodec_ClientProxy extends ObjectNodeMessageCodec implements ClientProxy {
  private final ObjectNodeMessageCodec_Bean bean;
  private final InjectableContext context;

  /**
   * Resolves the real instance on each call rather than caching it in the proxy.
   */
  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  public ObjectNode decodeFromWire(int pos, Buffer buffer) {
    // bean is still null while the superclass constructor runs, so a call made from there falls
    // back to the inherited code instead of using an unset field.
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      return delegate.decodeFromWire(pos, buffer);
    } else {
      return super.decodeFromWire(pos, buffer);
    }
  }

  public byte systemCodecID() {
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      return delegate.systemCodecID();
    } else {
      return super.systemCodecID();
    }
  }

  public String toString() {
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      return delegate.toString();
    } else {
      return super.toString();
    }
  }

  public void encodeToWire(Buffer buffer, ObjectNode node) {
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      delegate.encodeToWire(buffer, node);
    } else {
      super.encodeToWire(buffer, node);
    }
  }

  private ObjectNodeMessageCodec arc$delegate() {
    ObjectNodeMessageCodec_Bean bean = this.bean;
    InjectableContext context = this.context;
    // First tries the existing instance; only if none exists yet does it make one, with a new
    // creational context for this bean.
    Object instance = ((Context)context).get((Contextual)bean);
    if (instance == null) {
      CreationalContextImpl<Object> creationalContext = new CreationalContextImpl((Contextual)bean);
      instance = ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
    }

    return (ObjectNodeMessageCodec)instance;
  }

  public ObjectNodeMessageCodec_ClientProxy(ObjectNodeMessageCodec_Bean bean) {
    this.bean = bean;
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  public String name() {
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      return delegate.name();
    } else {
      return super.name();
    }
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  public ObjectNode transform(ObjectNode node) {
    if (this.bean != null) {
      ObjectNodeMessageCodec delegate = (ObjectNodeMessageCodec)arc$delegate();
      return (ObjectNode)delegate.transform(node);
    } else {
      return super.transform(node);
    }
  }
}
