/*
 * Stands in for a MetricNameFactory bean by looking up the real instance in the context of the
 * bean's scope and forwarding calls to it. The constructor records the bean and the context active
 * for its scope. arc$delegate fetches the existing instance from that context, or has the context
 * create one. metricName and toString forward to that instance, and fall back to the superclass
 * only while bean is null.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.inject.spi.BeanManager;

/**
 * @see MetricNameFactory_Bean
 */
public class MetricNameFactory_ClientProxy extends io.smallrye.metrics.interceptors.MetricNameFactory
        implements
            ClientProxy {

    private final MetricNameFactory_Bean bean;

    private final InjectableContext context;

    public MetricNameFactory_ClientProxy(MetricNameFactory_Bean bean) {
        this.bean = bean;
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

    private io.smallrye.metrics.interceptors.MetricNameFactory arc$delegate() {
        MetricNameFactory_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object ret = context.get(bean);
        // A null result means the context holds no instance yet, so the second get, given a new
        // creational context, lets the context create one.
        if (ret == null) {
            CreationalContextImpl<MetricNameFactory> creationalContext = new CreationalContextImpl(bean);
            ret = context.get(bean, creationalContext);
        }
        return (io.smallrye.metrics.interceptors.MetricNameFactory) ret;
    }

    public MetricName metricName(BeanManager beanManager) {
        // bean is still null while the superclass constructor runs, because this field is assigned
        // only after it returns; calls made during that time run the superclass code.
        if (this.bean != null) {
            return this.arc$delegate().metricName(beanManager);
        }
        return super.metricName(beanManager);
    }

    public String toString() {
        return this.bean != null ? this.arc$delegate().toString() : super.toString();
    }

}
