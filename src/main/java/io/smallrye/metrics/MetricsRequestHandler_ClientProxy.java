/*
 * Stands in for MetricsRequestHandler by subclassing it and routing each overridden call to the
 * instance held by the application-scoped bean's active context, creating that instance when the
 * context has none. The context is captured once in the constructor, while the target is looked up
 * again on every call through arc$delegate. A call falls through to the superclass body only when
 * bean is null.
 */
package io.smallrye.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

public class MetricsRequestHandler_ClientProxy extends MetricsRequestHandler implements ClientProxy {

    private final MetricsRequestHandler_Bean bean;

    private final InjectableContext context;

    public MetricsRequestHandler_ClientProxy(MetricsRequestHandler_Bean bean) {
        this.bean = bean;
        // The context is resolved once from the bean's scope, which MetricsRequestHandler_Bean
        // reports as ApplicationScoped.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    private MetricsRequestHandler arc$delegate() {
        MetricsRequestHandler_Bean bean = this.bean;
        InjectableContext context = this.context;
        // An existing instance is returned directly. Only when the context returns null is the
        // creating get called with a new CreationalContextImpl.
        MetricsRequestHandler instance = (MetricsRequestHandler) context.get(bean);
        if (instance == null) {
            instance = (MetricsRequestHandler) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void handleRequest(String requestPath, String contextRoot, String method, Stream acceptHeaders, MetricsRequestHandler.Responder responder) throws IOException {
        // bean is null only while the superclass constructor runs. Then the superclass body
        // handles the request on the proxy itself.
        if (bean != null) {
            // The accept-header Stream is passed on unread, so the delegate is the only consumer
            // of it.
            arc$delegate().handleRequest(requestPath, contextRoot, method, acceptHeaders, responder);
            return;
        }
        super.handleRequest(requestPath, contextRoot, method, acceptHeaders, responder);
    }

    @Override
    public void handleRequest(String requestPath, String method, Stream acceptHeaders, MetricsRequestHandler.Responder responder) throws IOException {
        if (bean != null) {
            // The four-argument overload goes to the delegate's four-argument overload. The proxy
            // does not rewrite it into the five-argument form.
            arc$delegate().handleRequest(requestPath, method, acceptHeaders, responder);
            return;
        }
        super.handleRequest(requestPath, method, acceptHeaders, responder);
    }

    /**
     * This package-private method is overridden as well, so callers inside io.smallrye.metrics
     * also reach the contextual instance rather than the proxy's inherited state.
     */
    @Override
    Optional getBestMatchingMediaType(Stream acceptHeaders) {
        if (bean != null) {
            return arc$delegate().getBestMatchingMediaType(acceptHeaders);
        }
        return super.getBestMatchingMediaType(acceptHeaders);
    }

    @Override
    public String toString() {
        if (bean != null) {
            // Forwarding toString makes the proxy print as the contextual instance.
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
