/*
 * Stands in for the application-scoped GraphQLProtoSchemaMapper: each overridden call is forwarded
 * to the instance held by the application context captured at construction, which is created on
 * the first lookup that finds none. The bean != null checks fall back to the superclass while the
 * superclass constructor runs, before the bean field is assigned.
 */
package org.kie.kogito.index.graphql;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

import org.kie.kogito.persistence.api.proto.DomainModelRegisteredEvent;

public class GraphQLProtoSchemaMapper_ClientProxy extends GraphQLProtoSchemaMapper  implements ClientProxy {

    private final GraphQLProtoSchemaMapper_Bean bean;
    private final InjectableContext context;

    
    public Object arc_contextualInstance(){
        return delegate();
    }

    public GraphQLProtoSchemaMapper_ClientProxy(GraphQLProtoSchemaMapper_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(((InjectableBean)bean).getScope());
    }

    
    public String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)bean;
    }

    
    public void onDomainModelRegisteredEvent(DomainModelRegisteredEvent event) {
        if (bean != null) {
            delegate().onDomainModelRegisteredEvent(event);
        } else {
            super.onDomainModelRegisteredEvent(event);
        }
    }

    private GraphQLProtoSchemaMapper delegate(){
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        // The first lookup finds nothing; get with a fresh creational context makes the context
        // call the bean's create, and later calls return that stored instance.
        Object instance = ((Context)context).get(bean);
        if ((instance) == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl<>(((Contextual)bean));
            instance = ((Context)context).get(((Contextual)bean), creationalContext);
        }

        return (GraphQLProtoSchemaMapper)(instance);
    }
}
