/*
 * Stands in for the application-scoped ProtoSchemaManager. Schema registration events and toString
 * calls are passed to the instance in the application context, which delegate() finds or creates
 * through the bean.
 */
package org.kie.kogito.index.infinispan.schema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;

import org.kie.kogito.persistence.api.schema.SchemaRegisteredEvent;

public class ProtoSchemaManager_ClientProxy extends ProtoSchemaManager implements ClientProxy {

    private final ProtoSchemaManager_Bean bean;
    private final InjectableContext context;

    public ProtoSchemaManager_ClientProxy(ProtoSchemaManager_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public void onSchemaRegisteredEvent(SchemaRegisteredEvent event) {
        // bean is null only while the superclass constructor runs. In that case the event is
        // handled by the proxy's inherited method.
        if (bean != null) {
            delegate().onSchemaRegisteredEvent(event);
        } else {
            super.onSchemaRegisteredEvent(event);
        }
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

    private ProtoSchemaManager delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        Contextual<ProtoSchemaManager> contextual = (Contextual<ProtoSchemaManager>) bean;

        // The instance is looked up first and created only if missing, so events within the active
        // context reach the same manager.
        ProtoSchemaManager instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new CreationalContextImpl<>(contextual));
        }

        return instance;
    }

}
