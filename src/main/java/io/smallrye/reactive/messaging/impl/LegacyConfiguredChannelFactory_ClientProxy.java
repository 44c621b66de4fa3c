/*
 * Stands in for LegacyConfiguredChannelFactory by forwarding initialize, register and toString to
 * the instance that the captured context holds. That instance is created on first use. Before the
 * constructor sets bean, which happens during superclass construction, the inherited methods run
 * on the proxy instead.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Map;

public class LegacyConfiguredChannelFactory_ClientProxy extends LegacyConfiguredChannelFactory implements ClientProxy {

    private final LegacyConfiguredChannelFactory_Bean bean;

    private final InjectableContext context;

    public LegacyConfiguredChannelFactory_ClientProxy(LegacyConfiguredChannelFactory_Bean bean) {
        this.bean = bean;
        // Captures the active context for the bean's scope. Each later arc$delegate call reuses
        // this object.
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

    private LegacyConfiguredChannelFactory arc$delegate() {
        LegacyConfiguredChannelFactory_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Looks for an existing instance. On null, the next line asks the context to create one
        // through the bean with a fresh creational context.
        LegacyConfiguredChannelFactory instance = (LegacyConfiguredChannelFactory) context.get(bean);
        if (instance == null) {
            instance = (LegacyConfiguredChannelFactory) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Initialization happens on the contextual instance, so any state it builds lives there.
        if (bean != null) {
            arc$delegate().initialize();
            return;
        }
        super.initialize();
    }

    @Override
    void register(Map sourceConfiguration, Map sinkConfiguration) {
        if (bean != null) {
            arc$delegate().register(sourceConfiguration, sinkConfiguration);
            // Returning prevents the inherited register from also running on the proxy.
            return;
        }
        super.register(sourceConfiguration, sinkConfiguration);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
