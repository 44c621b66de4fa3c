/*
 * Describes how the container builds and hands out the application-scoped ProtostreamProducer. The
 * constructor records the supplier for the ObjectMapper dependency and the bean's type set.
 * create() makes a fresh producer and injects its mapper field. get() returns a
 * ProtostreamProducer_ClientProxy, made on first use, which looks up the real instance in the
 * application context on each call.
 */
package org.kie.kogito.index.infinispan.protostream;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;

public class ProtostreamProducer_Bean implements InjectableBean, Supplier {

    /**
     * Yields an InjectableReferenceProvider for the ObjectMapper, and create() asks it again each
     * time it builds an instance.
     */
    private final Supplier mapperProviderSupplier;

    private final Set types;

    public ProtostreamProducer_Bean(Supplier mapperProviderSupplier) {
        // Classes are loaded by name through the thread's context class loader and are initialized
        // as they load. Any failure, checked or not, leaves the constructor through rethrow.
        java.lang.ClassLoader cl = Thread.currentThread().getContextClassLoader();
        this.mapperProviderSupplier = mapperProviderSupplier;
        Set types = new HashSet<>();
        try {
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.index.infinispan.protostream.ProtostreamProducer", true, cl));
            // This is a read-only view of a local set that nothing else holds, so the types cannot
            // change after construction.
            this.types = Collections.unmodifiableSet(types);
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        return "7a9f281a2896aaab84ee1cb4047679bfd0bc6432";
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.protostream.ProtostreamProducer create(javax.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            org.kie.kogito.index.infinispan.protostream.ProtostreamProducer instance = new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer();
            try {
                InjectableReferenceProvider reference = (InjectableReferenceProvider) mapperProviderSupplier.get();
                // The mapper is fetched under a child of the caller's creational context, so it is
                // created as part of this producer's creation.
                instance.mapper = (com.fasterxml.jackson.databind.ObjectMapper) reference
                        .get(CreationalContextImpl.<com.fasterxml.jackson.databind.ObjectMapper> child(reference, creationalContext));
            } catch (RuntimeException e) {
                // Only runtime exceptions are wrapped here, with a message naming the mapper
                // field. Other throwables go to the outer catch.
                throw new RuntimeException(
                        "Error injecting com.fasterxml.jackson.databind.ObjectMapper org.kie.kogito.index.infinispan.protostream.ProtostreamProducer.mapper", e);
            }
            return instance;
        } catch (java.lang.Throwable e) {
            rethrow(e);
            // rethrow always throws, so this null is never returned. It is there only because the
            // method must end in a return.
            return null;
        }
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ProtostreamProducer.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.kie.kogito.index.infinispan.protostream.ProtostreamProducer get(javax.enterprise.context.spi.CreationalContext creationalContext) {
        // The creational context is ignored. Callers always get the shared client proxy, never an
        // instance built directly by create().
        return (org.kie.kogito.index.infinispan.protostream.ProtostreamProducer) proxy();
    }

    private volatile ProtostreamProducer_ClientProxy proxy;

    private ProtostreamProducer_ClientProxy proxy() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value.
        ProtostreamProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ProtostreamProducer_ClientProxy(this);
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
        // As a Supplier, the bean yields itself.
        return this;
    }

    /**
     * The unchecked cast to T lets checked exceptions propagate without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    static private <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T {
        throw (T) x;
    }
}
