/*
 * Stands in for a GraphQLInstrumentation so that every instrumentation hook the GraphQL engine
 * calls reaches the instance living in the bean's scope context. The constructor resolves that
 * context once from the bean's scope. On each call, delegate() fetches the current instance from
 * it and creates one with a new creational context when the context has none. Every overridden
 * hook has the same shape: it forwards the unchanged arguments to delegate() and returns its
 * result as is, or runs the inherited hook while bean is still null. No state is kept besides the
 * bean and the context, so the hooks need no particular call order from this class.
 */
package org.kie.kogito.index.graphql;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.execution.ExecutionContext;
import graphql.execution.instrumentation.DeferredFieldInstrumentationContext;
import graphql.execution.instrumentation.DocumentAndVariables;
import graphql.execution.instrumentation.ExecutionStrategyInstrumentationContext;
import graphql.execution.instrumentation.InstrumentationContext;
import graphql.execution.instrumentation.InstrumentationState;
import graphql.execution.instrumentation.parameters.InstrumentationCreateStateParameters;
import graphql.execution.instrumentation.parameters.InstrumentationDeferredFieldParameters;
import graphql.execution.instrumentation.parameters.InstrumentationExecuteOperationParameters;
import graphql.execution.instrumentation.parameters.InstrumentationExecutionParameters;
import graphql.execution.instrumentation.parameters.InstrumentationExecutionStrategyParameters;
import graphql.execution.instrumentation.parameters.InstrumentationFieldCompleteParameters;
import graphql.execution.instrumentation.parameters.InstrumentationFieldFetchParameters;
import graphql.execution.instrumentation.parameters.InstrumentationFieldParameters;
import graphql.execution.instrumentation.parameters.InstrumentationValidationParameters;
import graphql.schema.DataFetcher;
import graphql.schema.GraphQLSchema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.concurrent.CompletableFuture;

import javax.enterprise.context.spi.CreationalContext;

public class GraphQLInstrumentation_ClientProxy
        extends GraphQLInstrumentation
        implements
        ClientProxy {

    /**
     * Descriptor of the target bean; its scope picks the context, and it is the key for both
     * instance lookup and creation.
     */
    private final GraphQLInstrumentation_Bean bean;

    /**
     * Assigned once in the constructor, so later calls keep using this same context object.
     */
    private final InjectableContext context;

    public GraphQLInstrumentation_ClientProxy(GraphQLInstrumentation_Bean bean) {
        this.bean = bean;
        // Throws if bean is null, since getScope() is called on it, so after construction bean is
        // never null.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private GraphQLInstrumentation delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // The first lookup passes no creational context and returns null when this context holds
        // no instance yet.
        GraphQLInstrumentation instance = (GraphQLInstrumentation) context.get( bean );
        if ( instance == null ) {
            // Only reached on a miss; the new creational context is tied to this bean for the
            // creating lookup below.
            CreationalContext creationalContext = new CreationalContextImpl(
                    bean );
            instance = (GraphQLInstrumentation) context.get(bean, creationalContext);
        }
        return instance;
    }

    @Override
    public Object arc_contextualInstance() {
        // Unlike arc_bean, this resolves the target and so may create it.
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public InstrumentationContext beginFieldListComplete(InstrumentationFieldCompleteParameters parameters) {
        // bean is null only while the superclass constructor is still running, before this class
        // assigns its fields. A hook called then runs the inherited code on the proxy itself
        // instead of failing.
        if (this.bean!=null) {
            return delegate().beginFieldListComplete(parameters);
        }
        return super.beginFieldListComplete(parameters);
    }

    @Override
    public InstrumentationState createState(InstrumentationCreateStateParameters parameters) {
        // Both createState overloads forward separately, so the target decides what each one
        // returns.
        if (this.bean!=null) {
            return delegate().createState(parameters);
        }
        return super.createState(parameters);
    }

    @Override
    public InstrumentationState createState() {
        if (this.bean!=null) {
            return delegate().createState();
        }
        return super.createState();
    }

    @Override
    public ExecutionStrategyInstrumentationContext beginExecutionStrategy(InstrumentationExecutionStrategyParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginExecutionStrategy(parameters);
        }
        return super.beginExecutionStrategy(parameters);
    }

    @Override
    public DataFetcher instrumentDataFetcher(DataFetcher dataFetcher, InstrumentationFieldFetchParameters parameters) {
        if (this.bean!=null) {
            // The target may return a wrapped or different fetcher, and the proxy returns whatever
            // it gives without changing it.
            return delegate().instrumentDataFetcher(dataFetcher, parameters);
        }
        return super.instrumentDataFetcher(dataFetcher, parameters);
    }

    @Override
    public InstrumentationContext beginFieldFetch(InstrumentationFieldFetchParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginFieldFetch(parameters);
        }
        return super.beginFieldFetch(parameters);
    }

    @Override
    public InstrumentationContext beginExecuteOperation(InstrumentationExecuteOperationParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginExecuteOperation(parameters);
        }
        return super.beginExecuteOperation(parameters);
    }

    @Override
    public String toString() {
        if (this.bean!=null) {
            // Printing the proxy shows the target's text, and resolving the target here can create
            // it.
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public ExecutionInput instrumentExecutionInput(ExecutionInput executionInput, InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            // Returns the target's result, so any replacement input the target builds reaches the
            // caller.
            return delegate().instrumentExecutionInput(executionInput, parameters);
        }
        return super.instrumentExecutionInput(executionInput, parameters);
    }

    @Override
    public ExecutionContext instrumentExecutionContext(ExecutionContext executionContext, InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            return delegate().instrumentExecutionContext(executionContext, parameters);
        }
        return super.instrumentExecutionContext(executionContext, parameters);
    }

    @Override
    public InstrumentationContext beginParse(InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginParse(parameters);
        }
        return super.beginParse(parameters);
    }

    @Override
    public DeferredFieldInstrumentationContext beginDeferredField(InstrumentationDeferredFieldParameters parameters) {
        if (this.bean!=null) {
            // The deferred-field return type is kept, so callers get the target's
            // DeferredFieldInstrumentationContext without a cast.
            return delegate().beginDeferredField(parameters);
        }
        return super.beginDeferredField(parameters);
    }

    @Override
    public InstrumentationContext beginValidation(InstrumentationValidationParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginValidation(parameters);
        }
        return super.beginValidation(parameters);
    }

    @Override
    public InstrumentationContext beginExecution(InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            // Forwarded like the other begin hooks; whatever context the target returns is handed
            // back unwrapped.
            return delegate().beginExecution(parameters);
        }
        return super.beginExecution(parameters);
    }

    @Override
    public InstrumentationContext beginFieldComplete(InstrumentationFieldCompleteParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginFieldComplete(parameters);
        }
        return super.beginFieldComplete(parameters);
    }

    @Override
    public DocumentAndVariables instrumentDocumentAndVariables(DocumentAndVariables documentAndVariables, InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            return delegate().instrumentDocumentAndVariables(documentAndVariables, parameters);
        }
        return super.instrumentDocumentAndVariables(documentAndVariables, parameters);
    }

    @Override
    public CompletableFuture instrumentExecutionResult(ExecutionResult executionResult, InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            // The raw CompletableFuture from the target is returned as is; the proxy neither waits
            // on it nor adds stages.
            return delegate().instrumentExecutionResult(executionResult, parameters);
        }
        return super.instrumentExecutionResult(executionResult, parameters);
    }

    @Override
    public InstrumentationContext beginField(InstrumentationFieldParameters parameters) {
        if (this.bean!=null) {
            return delegate().beginField(parameters);
        }
        return super.beginField(parameters);
    }

    @Override
    public GraphQLSchema instrumentSchema(GraphQLSchema graphQLSchema, InstrumentationExecutionParameters parameters) {
        if (this.bean!=null) {
            // The schema passed in goes to the target unchanged, and any schema it returns instead
            // is what the caller receives.
            return delegate().instrumentSchema(graphQLSchema, parameters);
        }
        return super.instrumentSchema(graphQLSchema, parameters);
    }
}
