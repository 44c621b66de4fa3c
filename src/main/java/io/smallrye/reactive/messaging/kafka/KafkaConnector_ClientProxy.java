/*
 * Stands in for KafkaConnector by forwarding init, the publisher and subscriber builder methods,
 * terminate and toString to the instance held by the captured context. The instance is created on
 * first use. The builders returned for a Config therefore come from that single contextual
 * connector. Before bean is assigned, that is, during superclass construction, the inherited
 * methods run on the proxy itself.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.SubscriberBuilder;

public class KafkaConnector_ClientProxy extends KafkaConnector implements ClientProxy {

    private final KafkaConnector_Bean bean;

    private final InjectableContext context;

    public KafkaConnector_ClientProxy(KafkaConnector_Bean bean) {
        this.bean = bean;
        // Captures the context active for the bean's scope. All delegation uses this captured
        // object.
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

    private KafkaConnector arc$delegate() {
        KafkaConnector_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Looks up the existing connector. On null, the next line creates it, which runs the
        // bean's create including field injection and init.
        KafkaConnector instance = (KafkaConnector) context.get(bean);
        if (instance == null) {
            instance = (KafkaConnector) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    void init() {
        // init has package access, so this override relies on sharing the package with
        // KafkaConnector. When bean is null during superclass construction, the inherited init
        // runs on the proxy.
        if (bean != null) {
            arc$delegate().init();
            // Returning stops the inherited init from running a second time on the proxy.
            return;
        }
        super.init();
    }

    @Override
    public SubscriberBuilder getSubscriberBuilder(Config config) {
        if (bean != null) {
            // The subscriber builder for this config is built by the real connector and returned
            // unchanged.
            return arc$delegate().getSubscriberBuilder(config);
        }
        return super.getSubscriberBuilder(config);
    }

    @Override
    public void terminate(Object event) {
        if (bean != null) {
            // Forwards termination to the contextual connector. The return that follows skips the
            // inherited terminate.
            arc$delegate().terminate(event);
            return;
        }
        super.terminate(event);
    }

    @Override
    public PublisherBuilder getPublisherBuilder(Config config) {
        if (bean != null) {
            // The publisher builder for this config is built by the real connector.
            return arc$delegate().getPublisherBuilder(config);
        }
        return super.getPublisherBuilder(config);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
