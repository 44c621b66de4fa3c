/*
 * Stands in for ProtobufService wherever it is injected, forwarding each overridden call to the
 * current application-scoped instance. The active context is looked up once in the constructor.
 * delegate asks that context for the bean's instance and, when there is none yet, has the context
 * create one under a fresh CreationalContextImpl.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

public class ProtobufService_ClientProxy extends ProtobufService implements ClientProxy {

    private final ProtobufService_Bean bean;
    private final InjectableContext context;

    public ProtobufService_ClientProxy(ProtobufService_Bean bean) {
        this.bean = bean;
        // Captured once here; every later delegate call reuses this context instead of looking it
        // up again.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ProtobufService delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        Contextual contextual = (Contextual) bean;
        Object instance = ((Context)context).get(contextual);
        // A plain get returns null when nothing exists yet; the second call with a creational
        // context makes the context create the instance.
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(contextual);
            instance = ((Context)context).get(contextual, creationalContext);
        }
        return (ProtobufService)instance;
    }

    public void registerProtoBufferType(String content)
            throws ProtobufValidationException {
        // bean is still null while ProtobufService's own constructor runs, because this subclass's
        // fields are not yet assigned, so such calls run the superclass body.
        if (bean != null) {
            delegate().registerProtoBufferType(content);
        } else {
            super.registerProtoBufferType(content);
        }
    }

    public Object arc_contextualInstance() {
        // Returns the real contextual instance behind this proxy, creating it if needed.
        return delegate();
    }

    public org.kie.kogito.persistence.api.Storage getProtobufCache() {
        if (bean != null) {
            return delegate().getProtobufCache();
        } else {
            return super.getProtobufCache();
        }
    }

    public void onStart(io.quarkus.runtime.StartupEvent event) {
        if (bean != null) {
            delegate().onStart(event);
        } else {
            super.onStart(event);
        }
    }
    public InjectableBean arc_bean() {
        return bean;
    }


    public java.lang.String toString() {
        if (bean != null) {
            return delegate().toString();
        } else {
            return super.toString();
        }
    }

}
