/*
 * Stands in for GraphQLSchemaManager, so callers keep one fixed reference while each call runs on
 * the instance held in the bean's scope context. Every overriding method forwards to delegate()
 * once bean is set, and otherwise runs the superclass code on the proxy object itself. delegate
 * uses the context captured in the constructor and creates the instance on first use. arc_bean and
 * arc_contextualInstance expose the bean and the current instance.
 */
package org.kie.kogito.index.graphql;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLSchema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.function.Consumer;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;

public class GraphQLSchemaManager_ClientProxy extends GraphQLSchemaManager  implements ClientProxy {

    private final GraphQLSchemaManager_Bean bean;
    /**
     * Looked up once in the constructor; delegate reuses this context on every call instead of
     * fetching it again.
     */
    private final InjectableContext context;

    
    public Object arc_contextualInstance(){
        return delegate();
    }

    public String getProcessInstanceServiceUrl(DataFetchingEnvironment environment) {
        // bean is a final field, so it is still null only while the superclass constructor runs;
        // any overridden method called from there takes the superclass path.
        return bean != null ? delegate().getProcessInstanceServiceUrl(environment) : super.getProcessInstanceServiceUrl(environment);
    }

    public DataFetcher getDomainModelAddedDataFetcher(String domainClassName) {
        return bean != null ? delegate().getDomainModelAddedDataFetcher(domainClassName) : super.getDomainModelAddedDataFetcher(domainClassName);
    }

    
    /**
     * Forwarding toString means printing the proxy shows the underlying instance.
     */
    public String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)bean;
    }

    public GraphQLSchema getGraphQLSchema() {
        return bean != null ? delegate().getGraphQLSchema() : super.getGraphQLSchema();
    }

    /**
     * The lifecycle methods setup and destroy also act on the scoped instance, not on the proxy's
     * own inherited state.
     */
    public void setup() {
        if (bean != null) {
            delegate().setup();
        } else {
            super.setup();
        }
    }

    public DataFetcher getDomainModelUpdatedDataFetcher(String domainClassName) {
        return bean != null ? delegate().getDomainModelUpdatedDataFetcher(domainClassName) : super.getDomainModelUpdatedDataFetcher(domainClassName);
    }

    public GraphQLSchemaManager_ClientProxy(GraphQLSchemaManager_Bean bean) {
        this.bean = bean;
        // Resolves the context from the bean's scope at construction time; later calls depend on
        // this captured reference.
        this.context = Arc.container().getActiveContext(((InjectableBean)bean).getScope());
    }

    public void transform(Consumer builder) {
        if (bean != null) {
            delegate().transform(builder);
        } else {
            super.transform(builder);
        }
    }

    public String getProcessInstanceJsonServiceUrl(DataFetchingEnvironment environment) {
        return bean != null ? delegate().getProcessInstanceJsonServiceUrl(environment) : super.getProcessInstanceJsonServiceUrl(environment);
    }

    public void destroy() {
        if (bean != null) {
            delegate().destroy();
        } else {
            super.destroy();
        }
    }

    public DataFetcher getDomainModelDataFetcher(String domainClassName) {
        return bean != null ? delegate().getDomainModelDataFetcher(domainClassName) : super.getDomainModelDataFetcher(domainClassName);
    }

    private GraphQLSchemaManager delegate(){
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;

        // Two-step lookup: a plain get returns the existing instance or null, and the get with a
        // new CreationalContextImpl creates and stores one, so repeated calls share one instance
        // within the context.
        Object instance = ((Context)context).get(bean);
        if ((instance) == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl<>(((Contextual)bean));
            instance = ((Context)context).get(((Contextual)bean), creationalContext);
        }

        // The cast holds because the context stores instances of this bean, which produces
        // GraphQLSchemaManager objects.
        return (GraphQLSchemaManager)(instance);
    }
}
