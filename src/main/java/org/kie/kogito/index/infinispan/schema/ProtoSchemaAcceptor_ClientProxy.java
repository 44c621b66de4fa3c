/*
 * Stands in for the application-scoped ProtoSchemaAcceptor. accept and toString are sent to the
 * instance in the application context. delegate() looks that instance up and, if it is absent,
 * creates it through the bean.
 */
package org.kie.kogito.index.infinispan.schema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

import org.kie.kogito.persistence.api.schema.SchemaType;

public class ProtoSchemaAcceptor_ClientProxy extends ProtoSchemaAcceptor implements ClientProxy {

    private final ProtoSchemaAcceptor_Bean bean;
    private final InjectableContext context;

    public ProtoSchemaAcceptor_ClientProxy(ProtoSchemaAcceptor_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public boolean accept(SchemaType type) {
        // bean is null only during the superclass constructor. At that point the acceptor's own
        // accept runs on the proxy.
        if (bean != null) {
            return delegate().accept(type);
        }
        return super.accept(type);
    }

    @Override
    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public java.lang.String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    private ProtoSchemaAcceptor delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        Contextual<ProtoSchemaAcceptor> contextual = (Contextual<ProtoSchemaAcceptor>) bean;

        // The existing instance is checked first, and one is created only when the context holds
        // none, so calls through the proxy share one acceptor.
        ProtoSchemaAcceptor instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new CreationalContextImpl<>(contextual));
        }

        return instance;
    }

}
