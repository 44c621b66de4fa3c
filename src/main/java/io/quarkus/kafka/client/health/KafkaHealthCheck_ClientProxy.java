/*
 * Forwards calls on the health check to the instance held in the context of the bean's scope,
 * creating that instance on first use. The constructor fixes the bean and its scope's context.
 * delegate() reads the instance from that context or asks the context to build it. stop, init,
 * call and toString use the real instance once the bean is set, and the inherited code before
 * then.
 */
package io.quarkus.kafka.client.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.health.HealthCheckResponse;

public class KafkaHealthCheck_ClientProxy extends KafkaHealthCheck implements ClientProxy {
    private final KafkaHealthCheck_Bean bean;
    private final InjectableContext context;

    /**
     * A null from the one-argument get means no instance exists yet, so a fresh creational context
     * for this bean is passed on for the context to build one.
     */
    private KafkaHealthCheck delegate() {
        KafkaHealthCheck_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object result = ((Context)context).get((Contextual)bean);
        if (result == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)bean);
            result = ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
        }
        return (KafkaHealthCheck)result;
    }

    public Object arc_contextualInstance() {
        return this.delegate();
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }

    public KafkaHealthCheck_ClientProxy(final KafkaHealthCheck_Bean kafkaHealthCheck_Bean) {
        this.bean = kafkaHealthCheck_Bean;
        this.context = Arc.container().getActiveContext(kafkaHealthCheck_Bean.getScope());
    }

    public String toString() {
        KafkaHealthCheck_Bean bean = this.bean;
        return bean != null ? this.delegate().toString() : super.toString();
    }

    public void stop() {
        // The bean is still null while the superclass constructor runs, so a call made then runs
        // the inherited stop.
        KafkaHealthCheck_Bean bean = this.bean;
        if (bean != null) {
            this.delegate().stop();
        } else {
            super.stop();
        }
    }

    public void init() {
        KafkaHealthCheck_Bean bean = this.bean;
        if (bean != null) {
            this.delegate().init();
        } else {
            super.init();
        }
    }

    public HealthCheckResponse call() {
        KafkaHealthCheck_Bean bean = this.bean;
        return bean != null ? this.delegate().call() : super.call();
    }
}
