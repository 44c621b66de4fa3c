/*
 * Tells the ArC container how to build an application-scoped ProtobufService and hands out one
 * shared client proxy in place of the instance itself. The constructor resolves the two event
 * types and stores one supplier for each of the four injected fields. create makes a bare
 * ProtobufService and fills each field in turn from its supplier's provider, under a child of the
 * creational context it is given. get(CreationalContext) returns the lazily built
 * ProtobufService_ClientProxy, which asks the application-scoped context for the real instance on
 * every call, so create is reached through that context and not through get.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

/**
 * Also a Supplier whose get() returns the bean itself, so the bean can be handed on wherever a
 * supplier of it is expected.
 */
public class ProtobufService_Bean implements InjectableBean, Supplier {

    /**
     * Unmodifiable set holding Object and ProtobufService, built once in the constructor and
     * returned as is by getTypes.
     */
    private final Set types;

    /**
     * Wraps a fixed EventProvider for Event<FileDescriptorRegisteredEvent> with the Default
     * qualifier, built in the constructor rather than passed in.
     */
    private final Supplier domainModelEventSupplier;

    /**
     * Supplied by the constructor's caller; its get() must yield an InjectableReferenceProvider,
     * or the cast in create fails.
     */
    private final Supplier kogitoDescriptorsSupplier;

    private final Supplier schemaEventSupplier;

    private final Supplier storageServiceSupplier;

    /**
     * Volatile so a proxy written by one thread is seen fully built by others. Two threads racing
     * in proxy() may each build one and the last write wins, but both forward to the same
     * contextual instance.
     */
    private volatile ProtobufService_ClientProxy proxy;

    @Override
    public String getIdentifier() {
        // Fixed string, not derived from any field of this object.
        return "f227d9e84f003025c367f105860f3514b52092bc";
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
    public ProtobufService get(CreationalContext context) {
        // The passed context is ignored; every caller gets the same proxy, never a ProtobufService
        // built by this call.
        return proxy();
    }

    @Override
    public ProtobufService create(CreationalContext creationalContext) {
        // Uses the no-argument constructor and then assigns the fields directly, so they must be
        // reachable from this class in the same package.
        ProtobufService instance = new ProtobufService();
        {
            // Injection of org.kie.kogito.persistence.protobuf.ProtobufService.domainModelEvent
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) domainModelEventSupplier.get();
                // The child context records this dependency under the parent's creational context,
                // so its lifecycle follows that of the ProtobufService being built.
                javax.enterprise.context.spi.CreationalContext childCtx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                instance.domainModelEvent = (javax.enterprise.event.Event) provider.get(childCtx);
            } catch(RuntimeException e) {
                // Any RuntimeException, including a ClassCastException from the casts above, is
                // rewrapped with a message naming the field, keeping the original as the cause.
                throw new RuntimeException("Error injecting javax.enterprise.event.Event<org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent> org.kie.kogito.persistence.protobuf.ProtobufService.domainModelEvent", e);
            }
        }
        {
            // Injection of org.infinispan.protostream.FileDescriptorSource org.kie.kogito.persistence.protobuf.ProtobufService.kogitoDescriptors
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) kogitoDescriptorsSupplier.get();
                javax.enterprise.context.spi.CreationalContext childCtx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                instance.kogitoDescriptors = (org.infinispan.protostream.FileDescriptorSource) provider.get(childCtx);
            } catch(RuntimeException e) {
                throw new RuntimeException("Error injecting org.infinispan.protostream.FileDescriptorSource org.kie.kogito.persistence.protobuf.ProtobufService.kogitoDescriptors", e);
            }
        }
        {
            // Injection of javax.enterprise.event.Event<org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent> org.kie.kogito.persistence.protobuf.ProtobufService.schemaEvent
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) schemaEventSupplier.get();
                javax.enterprise.context.spi.CreationalContext childCtx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                instance.schemaEvent = (javax.enterprise.event.Event) provider.get(childCtx);
            } catch(RuntimeException e) {
                throw new RuntimeException("Error injecting javax.enterprise.event.Event<org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent> org.kie.kogito.persistence.protobuf.ProtobufService.schemaEvent", e);
            }
        }
        {
            // Injection of org.kie.kogito.persistence.api.StorageService org.kie.kogito.persistence.protobuf.ProtobufService.storageService
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) storageServiceSupplier.get();
                javax.enterprise.context.spi.CreationalContext childCtx = io.quarkus.arc.impl.CreationalContextImpl.child(provider, creationalContext);
                instance.storageService = (org.kie.kogito.persistence.api.StorageService) provider.get(childCtx);
            } catch(RuntimeException e) {
                throw new RuntimeException("Error injecting org.kie.kogito.persistence.api.StorageService org.kie.kogito.persistence.protobuf.ProtobufService.storageService", e);
            }
        }
        // Fields are filled in a fixed order: domainModelEvent, kogitoDescriptors, schemaEvent,
        // storageService. A failure partway escapes with the exception, so the half-filled
        // instance is never returned.
        return instance;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return ProtobufService.class;
    }

    /**
     * Reads the volatile field once into a local so the null check and the return see the same
     * value.
     */
    private ProtobufService_ClientProxy proxy() {
        ProtobufService_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtobufService_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Only the descriptor and storage suppliers come from outside; the two Event suppliers are
     * built here. Class.forName loads and initializes each class through the thread's context
     * class loader, and any failure, including the checked ClassNotFoundException, leaves through
     * rethrow unwrapped.
     */
    public ProtobufService_Bean(Supplier kogitoDescriptorsSupplier, Supplier storageServiceSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set domainModelEventQualifiers = new HashSet();
            domainModelEventQualifiers.add((javax.enterprise.inject.Default.Literal) javax.enterprise.inject.Default.Literal.INSTANCE);
            // Describes the parameterized type Event<FileDescriptorRegisteredEvent> so the
            // provider serves events of that exact type.
            io.quarkus.arc.impl.EventProvider eventProvider = new io.quarkus.arc.impl.EventProvider<>(new io.quarkus.arc.impl.ParameterizedTypeImpl(Class.forName("javax.enterprise.event.Event", true, Thread.currentThread().getContextClassLoader()), Class.forName("org.kie.kogito.persistence.protobuf.FileDescriptorRegisteredEvent", true, Thread.currentThread().getContextClassLoader())), domainModelEventQualifiers);
            this.domainModelEventSupplier = new io.quarkus.arc.impl.FixedValueSupplier(eventProvider);
            this.kogitoDescriptorsSupplier = kogitoDescriptorsSupplier;
            Set schemaEventQualifiers = new HashSet();
            schemaEventQualifiers.add((javax.enterprise.inject.Default.Literal) javax.enterprise.inject.Default.Literal.INSTANCE);
            // Reuses the eventProvider variable for a second, separate provider of
            // Event<SchemaRegisteredEvent>; the first was already captured in
            // domainModelEventSupplier.
            eventProvider = new io.quarkus.arc.impl.EventProvider<>(new io.quarkus.arc.impl.ParameterizedTypeImpl(Class.forName("javax.enterprise.event.Event", true, Thread.currentThread().getContextClassLoader()), Class.forName("org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent", true, Thread.currentThread().getContextClassLoader())), schemaEventQualifiers);
            this.schemaEventSupplier = new io.quarkus.arc.impl.FixedValueSupplier(eventProvider);
            this.storageServiceSupplier = storageServiceSupplier;
            Set types = new HashSet();
            types.add(Class.forName("java.lang.Object", true, classLoader));
            types.add(Class.forName("org.kie.kogito.persistence.protobuf.ProtobufService", true, classLoader));
            // Wrapped so callers of getTypes cannot change the bean's type set.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable reaches the caller unchanged while no
        // checked exception is declared. The RuntimeException return type only lets callers write
        // "throw rethrow(e)"; the method never returns.
        throw (T) thrown;
    }
}
