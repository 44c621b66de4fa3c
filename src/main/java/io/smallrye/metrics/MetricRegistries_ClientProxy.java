/*
 * Stands in for the MetricRegistries bean. Each public call looks up the bean's instance in the
 * context that was active for the bean's scope when the proxy was built, creating the instance
 * there if it is absent, and forwards the call to it. The inherited superclass behaviour runs only
 * when bean is null.
 */
package io.smallrye.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.metrics.MetricRegistry;

public class MetricRegistries_ClientProxy extends io.smallrye.metrics.MetricRegistries implements ClientProxy {

    private final MetricRegistries_Bean bean;
    private final InjectableContext context;

    public MetricRegistries_ClientProxy(MetricRegistries_Bean bean) {
        this.bean = bean;
        // The context is captured once at construction, so every later call goes through this same
        // context object.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void cleanUp() {
        if (bean != null) {
            delegate().cleanUp();
            return;
        }
        super.cleanUp();
    }

    @Override
    public MetricRegistry getBaseRegistry() {
        if (bean != null) {
            return delegate().getBaseRegistry();
        }
        return super.getBaseRegistry();
    }

    @Override
    public MetricRegistry getApplicationRegistry() {
        if (bean != null) {
            return delegate().getApplicationRegistry();
        }
        return super.getApplicationRegistry();
    }

    @Override
    public MetricRegistry getVendorRegistry() {
        if (bean != null) {
            return delegate().getVendorRegistry();
        }
        return super.getVendorRegistry();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    /**
     * Exposes the real instance behind the proxy, creating it if needed.
     */
    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    /**
     * Returns the instance the context already holds; otherwise asks the context to create one
     * using a fresh creational context for the bean.
     */
    private MetricRegistries delegate() {
        InjectableBean bean = this.bean;
        Object instance = context.get(bean);
        if (instance != null) {
            return (MetricRegistries) instance;
        }
        CreationalContext creationalContext = new CreationalContextImpl(bean);
        return (MetricRegistries) context.get(bean, creationalContext);
    }
}
