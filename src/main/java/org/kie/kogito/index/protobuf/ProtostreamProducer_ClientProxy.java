/*
 * Extends ProtostreamProducer so it can be injected in its place, and forwards each call to the
 * contextual instance held by the scope context. The context is captured once when the proxy is
 * built. Each call resolves the instance again through delegate(), which creates it on first use.
 */
package org.kie.kogito.index.protobuf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

// Client proxy for a contextual instance of bean [types=[org.kie.kogito.index.protobuf.ProtostreamProducer, java.lang.Object], target=org.kie.kogito.index.protobuf.ProtostreamProducer]
public class ProtostreamProducer_ClientProxy extends org.kie.kogito.index.protobuf.ProtostreamProducer
        implements ClientProxy {

    private final org.kie.kogito.index.protobuf.ProtostreamProducer_Bean bean;
    private final io.quarkus.arc.InjectableContext context;

    public ProtostreamProducer_ClientProxy(
            org.kie.kogito.index.protobuf.ProtostreamProducer_Bean bean) {
        this.bean = bean;
        // Requires the bean's scope to be active when the proxy is constructed, because the
        // context is looked up only here.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private org.kie.kogito.index.protobuf.ProtostreamProducer delegate() {
        InjectableBean<org.kie.kogito.index.protobuf.ProtostreamProducer> bean = this.bean;
        InjectableContext context = this.context;
        // The one-argument get returns the stored instance or null. The second get, given a fresh
        // creational context, lets the context create and store the instance through the bean.
        org.kie.kogito.index.protobuf.ProtostreamProducer instance = context.get(bean);
        if (instance == null) {
            CreationalContextImpl<org.kie.kogito.index.protobuf.ProtostreamProducer> creationalContext = new CreationalContextImpl<>(
                    bean);
            instance = context.get(bean, creationalContext);

        }

        return instance;
    }

    public java.lang.String toString() {
        // bean is still null while the superclass constructor runs, so calls made during
        // construction fall through to the inherited method instead of delegating.
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    public org.infinispan.protostream.FileDescriptorSource kogitoTypesDescriptor() throws java.io.IOException {
        if (bean != null) {
            return delegate().kogitoTypesDescriptor();
        }
        return super.kogitoTypesDescriptor();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    /**
     * Goes through delegate(), so asking for the instance can create it.
     */
    public Object arc_contextualInstance() {
        return delegate();
    }
}
