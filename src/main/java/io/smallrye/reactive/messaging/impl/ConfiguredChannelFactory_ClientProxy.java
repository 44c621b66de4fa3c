/*
 * Stands in for ConfiguredChannelFactory by forwarding initialize, register and toString to the
 * instance held by the captured context. That instance is created on first use. When bean is not
 * yet set, which happens during superclass construction, the inherited code runs on the proxy
 * itself instead.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Map;

public class ConfiguredChannelFactory_ClientProxy extends ConfiguredChannelFactory implements ClientProxy {

    private final ConfiguredChannelFactory_Bean bean;

    private final InjectableContext context;

    public ConfiguredChannelFactory_ClientProxy(ConfiguredChannelFactory_Bean bean) {
        this.bean = bean;
        // Fixes the context for the bean's scope at construction. Each delegation reads this
        // stored object.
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

    private ConfiguredChannelFactory arc$delegate() {
        ConfiguredChannelFactory_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Tries the existing instance first. Creation with a fresh CreationalContextImpl happens
        // only when this returns null.
        ConfiguredChannelFactory instance = (ConfiguredChannelFactory) context.get(bean);
        if (instance == null) {
            instance = (ConfiguredChannelFactory) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Initialization runs on the contextual instance, so any state it sets up lives there
        // rather than in the proxy.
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
            // Returning here prevents the inherited register from also running on the proxy.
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
