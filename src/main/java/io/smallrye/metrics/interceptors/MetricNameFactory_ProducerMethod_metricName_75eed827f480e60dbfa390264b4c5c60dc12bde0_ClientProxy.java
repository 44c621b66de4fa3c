/*
 * Implements MetricName by forwarding the three of overloads and toString to the current instance
 * produced by the metricName producer-method bean. The constructor captures the context that is
 * active for that bean's scope. Every call then goes through arc$delegate, which returns the
 * instance already held by that context or has the context create one. Unlike
 * MetricNameFactory_ClientProxy, this proxy has no null-bean fallback, so each method always
 * reaches the delegate.
 */
package io.smallrye.metrics.interceptors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.inject.spi.AnnotatedMember;
import javax.enterprise.inject.spi.InjectionPoint;

/**
 * Client proxy for the {@link MetricName} produced by
 *
 * <pre>
 * <code> &#64;Produces MetricName metricName(BeanManager beanManager)</code>
 * </pre>
 *
 * @see MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean
 */
public class MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy
        implements
            ClientProxy,
            MetricName {

    private final MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean bean;

    private final InjectableContext context;

    public MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_ClientProxy(MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean bean) {
        this.bean = bean;
        // The context is looked up once, here, so every later call resolves against the context
        // that was active when the proxy was built.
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

    private MetricName arc$delegate() {
        MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object ret = context.get(bean);
        // When nothing exists yet in the context, passing a fresh CreationalContextImpl for this
        // bean lets the context create and store the produced MetricName.
        if (ret == null) {
            CreationalContextImpl<MetricName> creationalContext = new CreationalContextImpl(bean);
            ret = context.get(bean, creationalContext);
        }
        // The cast throws ClassCastException if the context returns an object that is not a
        // MetricName.
        return (MetricName) ret;
    }

    public java.lang.String of(java.lang.String str) {
        return this.arc$delegate().of(str);
    }

    public java.lang.String of(InjectionPoint injectionPoint) {
        return this.arc$delegate().of(injectionPoint);
    }

    public java.lang.String of(AnnotatedMember annotatedMember) {
        return this.arc$delegate().of(annotatedMember);
    }

    public java.lang.String toString() {
        return this.arc$delegate().toString();
    }

}
