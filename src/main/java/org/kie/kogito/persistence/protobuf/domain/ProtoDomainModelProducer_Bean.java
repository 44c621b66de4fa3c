/*
 * Tells the ArC container how to build an application-scoped ProtoDomainModelProducer, whose one
 * injected field is an Event<DomainModelRegisteredEvent>. The constructor builds that event's
 * provider and the bean's type set. create makes a bare instance and fills domainEvent under a
 * child creational context. get(CreationalContext) hands out one lazily built client proxy, which
 * fetches the real instance from the application-scoped context on each call.
 */
package org.kie.kogito.persistence.protobuf.domain;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class ProtoDomainModelProducer_Bean implements InjectableBean, Supplier {

    private final Set types;

    /**
     * Wraps a fixed EventProvider built in the constructor, with the Default qualifier.
     */
    private final Supplier domainEventSupplier;

    /**
     * Volatile so other threads see a fully built proxy; a race in proxy() can build two, but both
     * forward to the same contextual instance.
     */
    private volatile ProtoDomainModelProducer_ClientProxy proxy;

    @Override
    public String getIdentifier() {
        return "097f795af48fd845d6ca4422cebae655e8990d87";
    }

    @Override
    public Class getScope() {
        return javax.enterprise.context.ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public ProtoDomainModelProducer get(CreationalContext context) {
        // Ignores the context passed in; every caller gets the same proxy.
        return proxy();
    }

    @Override
    public ProtoDomainModelProducer create(CreationalContext creationalContext) {
        // Built with the no-argument constructor, then domainEvent is assigned directly from this
        // same-package class.
        ProtoDomainModelProducer instance = new ProtoDomainModelProducer();
        {
            // Injection of org.kie.kogito.persistence.protobuf.domain.ProtoDomainModelProducer.domainEvent
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) domainEventSupplier.get();
                javax.enterprise.context.spi.CreationalContext childCtx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                instance.domainEvent = (javax.enterprise.event.Event) provider.get(childCtx);
            } catch(RuntimeException e) {
                // Any RuntimeException, including a failed cast above, is rewrapped with a message
                // naming the field, keeping the cause.
                throw new RuntimeException("Error injecting javax.enterprise.event.Event<org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent> org.kie.kogito.persistence.protobuf.domain.ProtoDomainModelProducer.domainEvent", e);
            }
        }
        return instance;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return ProtoDomainModelProducer.class;
    }

    private ProtoDomainModelProducer_ClientProxy proxy() {
        ProtoDomainModelProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtoDomainModelProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Takes no suppliers, since its only dependency is an event built here. Class.forName
     * failures, checked ones included, leave unwrapped through rethrow.
     */
    public ProtoDomainModelProducer_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set domainEventQualifiers = new HashSet();
            domainEventQualifiers.add((javax.enterprise.inject.Default.Literal) javax.enterprise.inject.Default.Literal.INSTANCE);
            // Describes Event<DomainModelRegisteredEvent> as a parameterized type so the provider
            // serves exactly that event type.
            io.quarkus.arc.impl.EventProvider eventProvider = new io.quarkus.arc.impl.EventProvider<>(new io.quarkus.arc.impl.ParameterizedTypeImpl(Class.forName("javax.enterprise.event.Event", true, Thread.currentThread().getContextClassLoader()), Class.forName("org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent", true, Thread.currentThread().getContextClassLoader())), domainEventQualifiers);
            this.domainEventSupplier = new io.quarkus.arc.impl.FixedValueSupplier(eventProvider);
            Set types = new HashSet();
            types.add(Class.forName("java.lang.Object", true, classLoader));
            types.add(Class.forName("org.kie.kogito.persistence.protobuf.domain.ProtoDomainModelProducer", true, classLoader));
            // Unmodifiable, so getTypes callers cannot change the bean's types.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable passes out unchanged; the declared
        // return type only allows "throw rethrow(e)".
        throw (T) thrown;
    }
}
