/*
 * Stands in for MetricDecorator by forwarding decorate and toString to the instance held by the
 * captured context. That instance is created on first use. Publishers are therefore decorated by
 * the single contextual decorator. While bean is still null during superclass construction, the
 * inherited methods run on the proxy instead.
 */
package io.smallrye.reactive.messaging.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;

public class MetricDecorator_ClientProxy extends MetricDecorator implements ClientProxy {

    private final MetricDecorator_Bean bean;

    private final InjectableContext context;

    public MetricDecorator_ClientProxy(MetricDecorator_Bean bean) {
        this.bean = bean;
        // Captures the context for the bean's scope at construction. arc$delegate queries this
        // object on every call.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    private MetricDecorator arc$delegate() {
        MetricDecorator_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Returns the existing decorator if there is one. Otherwise the next line has the context
        // create it with a fresh CreationalContextImpl.
        MetricDecorator instance = (MetricDecorator) context.get(bean);
        if (instance == null) {
            instance = (MetricDecorator) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public PublisherBuilder decorate(PublisherBuilder publisher, String channelName) {
        // bean is null only before the constructor body runs, which is why this check exists at
        // all.
        if (bean != null) {
            // Passes the publisher and channel name through unchanged and returns the decorator's
            // result as is.
            return arc$delegate().decorate(publisher, channelName);
        }
        return super.decorate(publisher, channelName);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
