/*
 * Describes how the container builds the application-scoped ProtoSchemaManager and wires its three
 * dependencies. The constructor stores one supplier per dependency and the bean's type set.
 * create() makes a new manager and fills cacheManager, protobufService and schemaAcceptor in that
 * order. Each is fetched through its own reference provider, under a child of the caller's
 * creational context. get() returns a ProtoSchemaManager_ClientProxy, made on first use, rather
 * than the built manager.
 */
package org.kie.kogito.index.infinispan.schema;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;

public class ProtoSchemaManager_Bean implements InjectableBean, Supplier {

    /**
     * Provides the reference injected into cacheManager, which is typed DataIndexStorageService.
     */
    private final Supplier cacheManagerSupplier;

    private final Supplier protobufServiceSupplier;

    private final Set types;

    /**
     * Provides the reference injected into schemaAcceptor.
     */
    private final Supplier schemaAcceptorSupplier;

    /**
     * Arguments must come in the order cacheManager, protobufService, schemaAcceptor, because each
     * one is stored in the field of that name.
     */
    public ProtoSchemaManager_Bean(Supplier cacheManagerSupplier,
        Supplier protobufServiceSupplier,
        Supplier schemaAcceptorSupplier) {
        java.lang.ClassLoader cl = Thread.currentThread().getContextClassLoader();
        this.cacheManagerSupplier = cacheManagerSupplier;
        this.protobufServiceSupplier = protobufServiceSupplier;
        this.schemaAcceptorSupplier = schemaAcceptorSupplier;
        Set types = new HashSet<>();
        try {
            // Only the class itself and Object are listed, so the manager can be injected by its
            // own type alone.
            types.add(Class.forName("org.kie.kogito.index.infinispan.schema.ProtoSchemaManager", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        return "0dddfbb64f872503de386c2eae092b3b6691007e";
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.schema.ProtoSchemaManager create(javax.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            org.kie.kogito.index.infinispan.schema.ProtoSchemaManager instance = new org.kie.kogito.index.infinispan.schema.ProtoSchemaManager();
            try {
                // Each field has its own try block, so a failure is wrapped with a message naming
                // that exact field. The first failure stops the later injections, and the partly
                // filled instance is never returned.
                InjectableReferenceProvider reference = (InjectableReferenceProvider) cacheManagerSupplier.get();
                instance.cacheManager = (org.kie.kogito.index.DataIndexStorageService) reference
                        .get(CreationalContextImpl.<org.kie.kogito.index.DataIndexStorageService> child(reference, creationalContext));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting org.kie.kogito.index.DataIndexStorageService org.kie.kogito.index.infinispan.schema.ProtoSchemaManager.cacheManager", e);
            }
            try {
                InjectableReferenceProvider reference = (InjectableReferenceProvider) protobufServiceSupplier.get();
                instance.protobufService = (org.kie.kogito.persistence.protobuf.ProtobufService) reference
                        .get(CreationalContextImpl.<org.kie.kogito.persistence.protobuf.ProtobufService> child(reference, creationalContext));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting org.kie.kogito.persistence.protobuf.ProtobufService org.kie.kogito.index.infinispan.schema.ProtoSchemaManager.protobufService", e);
            }
            try {
                InjectableReferenceProvider reference = (InjectableReferenceProvider) schemaAcceptorSupplier.get();
                // The acceptor reference is cast to the ProtoSchemaAcceptor class, not to the
                // SchemaAcceptor interface.
                instance.schemaAcceptor = (org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor) reference
                        .get(CreationalContextImpl.<org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor> child(reference, creationalContext));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor org.kie.kogito.index.infinispan.schema.ProtoSchemaManager.schemaAcceptor",
                        e);
            }
            return instance;
        } catch (java.lang.Throwable e) {
            rethrow(e);
            // rethrow always throws, so this return is unreachable.
            return null;
        }
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ProtoSchemaManager.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.schema.ProtoSchemaManager get(javax.enterprise.context.spi.CreationalContext creationalContext) {
        // Ignores the creational context and returns the shared proxy.
        return (org.kie.kogito.index.infinispan.schema.ProtoSchemaManager) proxy();
    }

    private volatile ProtoSchemaManager_ClientProxy proxy;

    private ProtoSchemaManager_ClientProxy proxy() {
        // The volatile field is read once, so the null check and the return use the same value.
        ProtoSchemaManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtoSchemaManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    static private <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T {
        // The cast to the type parameter lets checked throwables escape without a throws clause.
        throw (T) x;
    }
}
