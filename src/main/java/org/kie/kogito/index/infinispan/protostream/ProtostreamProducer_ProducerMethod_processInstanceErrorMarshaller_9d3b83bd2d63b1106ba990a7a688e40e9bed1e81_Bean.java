/*
 * Exposes the MessageMarshaller returned by processInstanceErrorMarshaller() on the declaring
 * ProtostreamProducer bean as an injectable ArC bean. The constructor resolves the bean types
 * once. create asks the supplier for the declaring bean, unwraps its client proxy and calls the
 * producer method. get wraps create. The object is also its own Supplier.
 */
package org.kie.kogito.index.infinispan.protostream;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;

public class ProtostreamProducer_ProducerMethod_processInstanceErrorMarshaller_9d3b83bd2d63b1106ba990a7a688e40e9bed1e81_Bean implements InjectableBean, Supplier {

    /**
     * The declaring bean is looked up again on every use: getDeclaringBean casts it to
     * InjectableBean, and create casts it to InjectableReferenceProvider.
     */
    private final Supplier declaringProviderSupplier;

    private final Set types;

    public ProtostreamProducer_ProducerMethod_processInstanceErrorMarshaller_9d3b83bd2d63b1106ba990a7a688e40e9bed1e81_Bean(Supplier declaringProviderSupplier) {
        // Classes load through the thread context class loader, so a missing protostream class
        // makes the constructor throw.
        java.lang.ClassLoader cl = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        try {
            // Records BaseMarshaller<T> with T bounded by Object, so the bean matches
            // BaseMarshaller lookups as well as MessageMarshaller and Object.
            types.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.protostream.BaseMarshaller", true, cl),
                    new Type[] { new TypeVariableImpl("T", new Type[] { Class.forName("java.lang.Object", true, cl) }) }));
            types.add(Class.forName("org.infinispan.protostream.MessageMarshaller", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        return "e5f3a38b79dbfec6a4c3034753cad2c07484b54b";
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.infinispan.protostream.MessageMarshaller get(javax.enterprise.context.spi.CreationalContext creationalContext) {
        org.infinispan.protostream.MessageMarshaller instance = create(creationalContext);
        // Each call creates a new instance, with no caching. The instance is linked to the parent
        // context only when this context collected dependent instances; otherwise it is returned
        // as is.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        return instance;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ProtostreamProducer.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.infinispan.protostream.MessageMarshaller create(javax.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            InjectableReferenceProvider reference = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // A fresh creational context for this bean is passed to get. The reference must be a
            // ClientProxy, and its contextual instance receives the producer call.
            org.infinispan.protostream.MessageMarshaller instance = ((org.kie.kogito.index.infinispan.protostream.ProtostreamProducer) ((ClientProxy) reference
                    .get(new CreationalContextImpl<>((Contextual) this))).arc_contextualInstance())
                            .processInstanceErrorMarshaller();
            return instance;
        } catch (java.lang.Throwable e) {
            rethrow(e);
            // Never reached, because rethrow always throws; it only lets the method compile.
            return null;
        }
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    /**
     * The cast to the erased type variable is unchecked, so checked exceptions propagate without
     * wrapping. The RuntimeException return type only allows callers to write throw rethrow(e).
     */
    static private <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable x) throws T {
        throw (T) x;
    }
}
