/*
 * Stands in for a GraphQLProducer, forwarding createGraphQL and toString to the instance held by
 * the bean's scope context, which delegate() fetches or creates on each call. The inherited code
 * runs only while bean is still null during superclass construction.
 */
package org.kie.kogito.index.graphql;

import graphql.GraphQL;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

public class GraphQLProducer_ClientProxy
        extends GraphQLProducer
        implements
        ClientProxy {

    private final GraphQLProducer_Bean bean;

    private final InjectableContext context;

    public GraphQLProducer_ClientProxy(GraphQLProducer_Bean bean) {
        this.bean = bean;
        // The context is captured once here, and bean must be non-null or getScope() throws.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private GraphQLProducer delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        GraphQLProducer instance = (GraphQLProducer) context.get( bean );
        if ( instance == null ) {
            CreationalContext creationalContext = new CreationalContextImpl(
                    bean );
            instance = (GraphQLProducer) context.get(bean, creationalContext);
        }
        return instance;
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public String toString() {
        if (this.bean!=null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public GraphQL createGraphQL() {
        if (this.bean!=null) {
            // Each call goes to the target's createGraphQL; the proxy keeps no GraphQL of its own,
            // so any reuse depends on the target.
            return delegate().createGraphQL();
        }
        return super.createGraphQL();
    }
}
