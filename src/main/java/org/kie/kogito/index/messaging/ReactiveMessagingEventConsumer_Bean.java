/*
 * Registers ReactiveMessagingEventConsumer with the container as an application-scoped bean with
 * three injection points. create builds the instance and fills codec, eventBus and indexingService
 * in that order from the suppliers given to the constructor, then calls setup. destroy runs the
 * instance's destroy and then releases its creational context. get(CreationalContext) returns one
 * lazily built client proxy, and the real instance is created by the application context on that
 * proxy's first forwarded call.
 */
package org.kie.kogito.index.messaging;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.index.service.IndexingService;
import org.kie.kogito.index.vertx.ObjectNodeMessageCodec;

public class ReactiveMessagingEventConsumer_Bean implements InjectableBean, Supplier {

    @Override
    public Class getBeanClass() {
        return ReactiveMessagingEventConsumer.class;
    }

    private final Set types;

    private volatile ReactiveMessagingEventConsumer_ClientProxy proxy;

    /**
     * Each supplier yields the reference provider for one dependency: the codec, the event bus and
     * the indexing service, in that order. They are resolved only inside create, so no provider is
     * looked up until an instance is built.
     */
    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier2;

    private final Supplier injectProviderSupplier3;

    public ReactiveMessagingEventConsumer_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2, Supplier injectProviderSupplier3) {
        try {
            // The context class loader is used, and classes are initialized, so the registered
            // types come from the application's own loader.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = injectProviderSupplier1;
            this.injectProviderSupplier2 = injectProviderSupplier2;
            this.injectProviderSupplier3 = injectProviderSupplier3;
            Set types = new HashSet();
            types.add(Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            // Exposes the consumer class and Object only, wrapped unmodifiable so getTypes callers
            // cannot alter matching.
            this.types = Collections.unmodifiableSet(types);
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public ReactiveMessagingEventConsumer create(CreationalContext creationalContext) {
        try {
            ReactiveMessagingEventConsumer instance = new ReactiveMessagingEventConsumer();
            try {
                // Each dependency gets a child of this bean's creational context, so any dependent
                // object the provider creates is tied to this instance and released with it.
                InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
                CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
                instance.codec = (ObjectNodeMessageCodec) provider.get(ctx);
            } catch (RuntimeException e) {
                // Wraps the failure with the name of the field being injected and keeps the cause,
                // so a startup error points at the failing field. The codec is injected first, so
                // a codec failure stops the event bus and indexing service from ever being
                // requested.
                throw new RuntimeException("Error injecting org.kie.kogito.index.vertx.ObjectNodeMessageCodec org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer.codec", e);
            }
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier2.get();
                CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
                instance.eventBus = (EventBus) provider.get(ctx);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting io.vertx.core.eventbus.EventBus org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer.eventBus", e);
            }
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier3.get();
                CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
                instance.indexingService = (IndexingService) provider.get(ctx);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting org.kie.kogito.index.service.IndexingService org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer.indexingService", e);
            }
            // setup runs only after all three fields are assigned, so it may use codec, eventBus
            // and indexingService. If any injection fails, setup never runs.
            instance.setup();
            return instance;
        } catch (final Throwable e) {
            // Any failure, including the wrapped injection errors, leaves create without returning
            // an instance and propagates unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void destroy(Object instance, CreationalContext creationalContext) {
        // Bridges the untyped container callback to the typed overload below.
        destroy((ReactiveMessagingEventConsumer) instance, creationalContext);
    }

    public void destroy(ReactiveMessagingEventConsumer instance, CreationalContext creationalContext) {
        // The instance's own destroy runs before release, so its cleanup can still use dependents
        // that releasing the creational context would dispose of.
        instance.destroy();
        creationalContext.release();
    }

    private ReactiveMessagingEventConsumer_ClientProxy proxy() {
        ReactiveMessagingEventConsumer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ReactiveMessagingEventConsumer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public String getIdentifier() {
        return "ddebb831d8014af1c20bb2a53961eb0e73871e3e";
    }

    @Override
    public ReactiveMessagingEventConsumer get(CreationalContext ctx) {
        // Always returns the shared proxy; the creational context passed in is not used here.
        return proxy();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
