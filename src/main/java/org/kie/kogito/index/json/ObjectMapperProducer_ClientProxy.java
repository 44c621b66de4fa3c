/*
 * Acts in place of the application-scoped ObjectMapperProducer wherever it is injected. Each
 * public call looks up the current contextual instance in the application context, creates it
 * through the bean on first use, and forwards to it. Because the proxy is a subclass, it passes
 * for the producer type. The bean null checks fall back to the superclass only while the bean
 * field is unset, as happens during the superclass constructor.
 */
package org.kie.kogito.index.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

public class ObjectMapperProducer_ClientProxy extends org.kie.kogito.index.json.ObjectMapperProducer implements ClientProxy {

    private final ObjectMapperProducer_Bean bean;

    private final InjectableContext context;

    public ObjectMapperProducer_ClientProxy(ObjectMapperProducer_Bean bean) {
        this.bean = bean;
        // The context is captured once, so the application scope must be active when the proxy is
        // first built.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ObjectMapperProducer arc$delegate() {
        ObjectMapperProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Tries the existing instance first. Only if none exists does it make a fresh creational
        // context and have the context create one via the bean's create.
        Object instance = context.get((Contextual) bean);
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            instance = context.get((Contextual) bean, creationalContext);
        }
        return (ObjectMapperProducer) instance;
    }

    public ObjectMapper objectMapper() {
        ObjectMapperProducer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().objectMapper();
        } else {
            return super.objectMapper();
        }
    }

    @Override
    public String toString() {
        ObjectMapperProducer_Bean bean = this.bean;
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public Object arc_contextualInstance() {
        // Returns the real instance behind this proxy, resolving or creating it exactly as a
        // forwarded call would.
        return arc$delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }
}
