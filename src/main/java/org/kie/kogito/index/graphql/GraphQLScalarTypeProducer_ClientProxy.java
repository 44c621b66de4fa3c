/*
 * Forwards dateTimeScalar, formatDateTime and toString of the application-scoped
 * GraphQLScalarTypeProducer to the instance stored in the application context, so holders of this
 * proxy share one producer. When bean is null, which happens while the superclass constructor runs
 * before this class assigns its fields, each method runs the inherited code instead.
 */
package org.kie.kogito.index.graphql;

import graphql.schema.GraphQLScalarType;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.time.ZonedDateTime;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

public class GraphQLScalarTypeProducer_ClientProxy extends GraphQLScalarTypeProducer  implements ClientProxy {

    private final GraphQLScalarTypeProducer_Bean bean;
    private final InjectableContext context;

    
    public Object arc_contextualInstance(){
        return delegate();
    }

    
    public String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    public GraphQLScalarTypeProducer_ClientProxy(GraphQLScalarTypeProducer_Bean bean) {
        this.bean = bean;
        // The context is looked up once here from the bean's scope and reused by every delegate
        // call.
        this.context = Arc.container().getActiveContext(((InjectableBean)bean).getScope());
    }

    public GraphQLScalarType dateTimeScalar() {
        return bean != null ? delegate().dateTimeScalar() : super.dateTimeScalar();
    }

    private GraphQLScalarTypeProducer delegate(){
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        // A null result means no instance exists yet; the second get passes a new creational
        // context so the context can call the bean's create.
        Object instance = ((Context)context).get(bean);
        if ((instance) == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl<>(((Contextual)bean));
            instance = ((Context)context).get(((Contextual)bean), creationalContext);
        }

        return (GraphQLScalarTypeProducer)(instance);
    }

    public String formatDateTime(ZonedDateTime dateTime) {
        return bean != null ? delegate().formatDateTime(dateTime) : super.formatDateTime(dateTime);
    }

    
    public InjectableBean arc_bean() {
        return (InjectableBean)bean;
    }
}
