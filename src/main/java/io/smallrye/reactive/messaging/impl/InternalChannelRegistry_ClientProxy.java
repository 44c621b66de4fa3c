/*
 * Stands in for InternalChannelRegistry by forwarding every channel registration and lookup to the
 * instance held by the captured application context. The instance is created on first use.
 * Emitters, publishers and subscribers registered through the proxy are therefore stored in that
 * single contextual registry, and the name getters read back from it. During superclass
 * construction, bean is still null and the inherited methods run on the proxy itself.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.List;
import java.util.Set;

import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.SubscriberBuilder;

public class InternalChannelRegistry_ClientProxy extends InternalChannelRegistry implements ClientProxy {

    private final InternalChannelRegistry_Bean bean;

    private final InjectableContext context;

    public InternalChannelRegistry_ClientProxy(InternalChannelRegistry_Bean bean) {
        this.bean = bean;
        // Captures the context for the bean's scope once. arc$delegate queries it on every call.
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

    private InternalChannelRegistry arc$delegate() {
        InternalChannelRegistry_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Returns the live registry if the context already holds one. Otherwise the next line
        // creates it through the bean with a new CreationalContextImpl.
        InternalChannelRegistry instance = (InternalChannelRegistry) context.get(bean);
        if (instance == null) {
            instance = (InternalChannelRegistry) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void register(String name, Emitter emitter) {
        // The null check is only false before the constructor assigns bean, that is, from within
        // the superclass constructor.
        if (bean != null) {
            arc$delegate().register(name, emitter);
            // Returning keeps the inherited register from also storing the emitter in the proxy's
            // own fields.
            return;
        }
        super.register(name, emitter);
    }

    @Override
    public PublisherBuilder register(String name, PublisherBuilder stream) {
        if (bean != null) {
            // Forwards the stream and returns what the real registry returns for this name.
            return arc$delegate().register(name, stream);
        }
        return super.register(name, stream);
    }

    @Override
    public SubscriberBuilder register(String name, SubscriberBuilder subscriber) {
        if (bean != null) {
            // Subscribers are registered in the contextual registry under the given name, so later
            // lookups through any proxy reference find them.
            return arc$delegate().register(name, subscriber);
        }
        return super.register(name, subscriber);
    }

    @Override
    public List getPublishers(String name) {
        if (bean != null) {
            // Reads the publishers recorded for the name in the real registry.
            return arc$delegate().getPublishers(name);
        }
        return super.getPublishers(name);
    }

    @Override
    public Emitter getEmitter(String name) {
        if (bean != null) {
            // Looks the emitter up in the real registry.
            return arc$delegate().getEmitter(name);
        }
        return super.getEmitter(name);
    }

    @Override
    public List getSubscribers(String name) {
        if (bean != null) {
            // Returns the subscribers that the contextual registry holds for the name.
            return arc$delegate().getSubscribers(name);
        }
        return super.getSubscribers(name);
    }

    @Override
    public Set getIncomingNames() {
        if (bean != null) {
            // The incoming, outgoing and emitter name sets come from the real registry, so they
            // reflect every registration made through this proxy.
            return arc$delegate().getIncomingNames();
        }
        return super.getIncomingNames();
    }

    @Override
    public Set getOutgoingNames() {
        if (bean != null) {
            return arc$delegate().getOutgoingNames();
        }
        return super.getOutgoingNames();
    }

    @Override
    public Set getEmitterNames() {
        if (bean != null) {
            return arc$delegate().getEmitterNames();
        }
        return super.getEmitterNames();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
