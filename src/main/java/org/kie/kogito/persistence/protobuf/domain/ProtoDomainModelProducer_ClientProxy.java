/*
 * Stands in for ProtoDomainModelProducer wherever it is injected, forwarding
 * onFileDescriptorRegistered and toString to the current application-scoped instance. The context
 * is captured once in the constructor; delegate gets the instance from it or has it create one
 * under a fresh CreationalContextImpl.
 */
package org.kie.kogito.persistence.protobuf.domain;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

public class ProtoDomainModelProducer_ClientProxy extends ProtoDomainModelProducer implements ClientProxy {

    private final ProtoDomainModelProducer_Bean bean;
    private final InjectableContext context;

    public ProtoDomainModelProducer_ClientProxy(ProtoDomainModelProducer_Bean bean) {
        this.bean = bean;
        // Looked up once here and reused by every delegate call.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ProtoDomainModelProducer delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        Contextual contextual = (Contextual) bean;
        Object instance = ((Context)context).get(contextual);
        // Null means no instance exists yet; the call with a creational context makes the context
        // create it.
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(contextual);
            instance = ((Context)context).get(contextual, creationalContext);
        }
        return (ProtoDomainModelProducer)instance;
    }

    public void onFileDescriptorRegistered(org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent event) {
        // bean is null only while the superclass constructor runs, before this subclass's fields
        // are assigned, so such calls run the superclass body.
        if (bean != null) {
            delegate().onFileDescriptorRegistered(event);
        } else {
            super.onFileDescriptorRegistered(event);
        }
    }

    public Object arc_contextualInstance() {
        // Returns the real instance behind the proxy, creating it if needed.
        return delegate();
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
