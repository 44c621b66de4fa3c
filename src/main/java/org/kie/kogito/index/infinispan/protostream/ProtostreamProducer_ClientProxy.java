/*
 * Stands in for the application-scoped ProtostreamProducer wherever it is injected. It subclasses
 * the producer and sends each of its six marshaller methods, and toString, to the instance held in
 * the application context, creating that instance on first use. The context is captured once at
 * construction from the bean's scope, and delegate() is the single path to the real object.
 */
package org.kie.kogito.index.infinispan.protostream;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

public class ProtostreamProducer_ClientProxy extends ProtostreamProducer implements ClientProxy {

    private final ProtostreamProducer_Bean bean;
    private final InjectableContext context;

    public ProtostreamProducer_ClientProxy(ProtostreamProducer_Bean bean) {
        this.bean = bean;
        // This is captured once, for the bean's scope, which is the application scope.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller processInstanceMarshaller() {
        // bean is null only while the superclass constructor is still running. In that case the
        // producer's own method runs on the proxy.
        if (bean != null) {
            return delegate().processInstanceMarshaller();
        }
        return super.processInstanceMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller processInstanceErrorMarshaller() {
        if (bean != null) {
            return delegate().processInstanceErrorMarshaller();
        }
        return super.processInstanceErrorMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller milestoneMarshaller() {
        if (bean != null) {
            return delegate().milestoneMarshaller();
        }
        return super.milestoneMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller userTaskInstanceMarshaller() {
        if (bean != null) {
            return delegate().userTaskInstanceMarshaller();
        }
        return super.userTaskInstanceMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller jobMarshaller() {
        if (bean != null) {
            return delegate().jobMarshaller();
        }
        return super.jobMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller nodeInstanceMarshaller() {
        if (bean != null) {
            return delegate().nodeInstanceMarshaller();
        }
        return super.nodeInstanceMarshaller();
    }

    /**
     * Exposes the real instance, creating it if the context has none yet.
     */
    @Override
    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public java.lang.String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    private ProtostreamProducer delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        Contextual<ProtostreamProducer> contextual = (Contextual<ProtostreamProducer>) bean;

        // An existing instance is looked up first. Only if none exists is one created through the
        // bean, with a fresh creational context.
        ProtostreamProducer instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new CreationalContextImpl<>(contextual));
        }

        return instance;
    }

}
