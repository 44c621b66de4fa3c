/*
 * Presents one Router object and forwards every one of its methods to the instance held by the
 * bean's scope context. The constructor looks up the active context for the bean's scope once and
 * keeps it. On every call, delegate() asks that stored context for the existing instance and has
 * it create one through the bean when it holds none. Because the context is fixed at construction,
 * later calls use that same context object rather than whichever one is active at call time.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy implements ClientProxy, io.vertx.ext.web.Router {

    /**
     * Captured once in the constructor and dereferenced by delegate() on every call, so the bean's
     * scope needs an active context when the proxy is built.
     */
    private final InjectableContext context;
    private final RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean bean;

    public RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy(RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean bean) {
        this.bean = bean;
        // The scope is read from the bean at construction time, so a context that becomes active
        // only after this point is not picked up by this proxy.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return (InjectableBean) this.bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    private io.vertx.ext.web.Router delegate() {
        RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean bean = this.bean;
        // The one-argument get returns the existing instance, or null, without creating anything.
        Object instance = this.context.get((Contextual) bean);
        if (instance == null) {
            // Only on a miss is a creational context built for the bean; the two-argument get then
            // creates the Router through the bean and keeps it in the context.
            CreationalContextImpl creationalContextImpl = new CreationalContextImpl(bean);
            instance = this.context.get((Contextual) bean, (CreationalContext) creationalContextImpl);
        }
        // The cast assumes the bean produces Router objects; anything else fails here with
        // ClassCastException on the first forwarded call.
        return (io.vertx.ext.web.Router) instance;
    }

    @Override
    public io.vertx.ext.web.Route get(java.lang.String string) {
        // This get is Router's method for registering a GET route on a path, not a bean lookup; it
        // returns the Route created on the resolved router.
        return this.delegate().get(string);
    }

    @Override
    public io.vertx.ext.web.Route get() {
        return this.delegate().get();
    }

    @Override
    public io.vertx.ext.web.Route put(java.lang.String string) {
        return this.delegate().put(string);
    }

    @Override
    public io.vertx.ext.web.Route put() {
        return this.delegate().put();
    }

    @Override
    public io.vertx.ext.web.Router clear() {
        // Like every method below, this runs on the instance resolved for the call. Methods that
        // return Router hand back what the resolved router returns, so chained calls continue on
        // that object rather than on this proxy.
        return this.delegate().clear();
    }

    @Override
    public io.vertx.ext.web.Route trace(java.lang.String string) {
        return this.delegate().trace(string);
    }

    @Override
    public io.vertx.ext.web.Route trace() {
        return this.delegate().trace();
    }

    @Override
    public io.vertx.ext.web.Route delete(java.lang.String string) {
        return this.delegate().delete(string);
    }

    @Override
    public io.vertx.ext.web.Route delete() {
        return this.delegate().delete();
    }

    @Override
    public io.vertx.ext.web.Route connect(java.lang.String string) {
        return this.delegate().connect(string);
    }

    @Override
    public io.vertx.ext.web.Route connect() {
        return this.delegate().connect();
    }

    @Override
    public void accept(io.vertx.core.http.HttpServerRequest httpServerRequest) {
        // Both accept and handle pass the incoming server request to the resolved router.
        this.delegate().accept(httpServerRequest);
    }

    @Override
    public io.vertx.ext.web.Route options() {
        return this.delegate().options();
    }

    @Override
    public io.vertx.ext.web.Route options(java.lang.String string) {
        return this.delegate().options(string);
    }

    @Override
    public io.vertx.ext.web.Route head(java.lang.String string) {
        return this.delegate().head(string);
    }

    @Override
    public io.vertx.ext.web.Route head() {
        return this.delegate().head();
    }

    @Override
    public io.vertx.ext.web.Route patch() {
        return this.delegate().patch();
    }

    @Override
    public io.vertx.ext.web.Route patch(java.lang.String string) {
        return this.delegate().patch(string);
    }

    @Override
    public io.vertx.ext.web.Route post(java.lang.String string) {
        return this.delegate().post(string);
    }

    @Override
    public io.vertx.ext.web.Route post() {
        return this.delegate().post();
    }

    @Override
    public io.vertx.ext.web.Route route(java.lang.String string) {
        return this.delegate().route(string);
    }

    @Override
    public io.vertx.ext.web.Route route() {
        return this.delegate().route();
    }

    @Override
    public io.vertx.ext.web.Route route(io.vertx.core.http.HttpMethod httpMethod, java.lang.String string) {
        return this.delegate().route(httpMethod, string);
    }

    @Override
    public io.vertx.ext.web.Route routeWithRegex(io.vertx.core.http.HttpMethod httpMethod, java.lang.String string) {
        return this.delegate().routeWithRegex(httpMethod, string);
    }

    @Override
    public io.vertx.ext.web.Route routeWithRegex(java.lang.String string) {
        return this.delegate().routeWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route getWithRegex(java.lang.String string) {
        return this.delegate().getWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route headWithRegex(java.lang.String string) {
        return this.delegate().headWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route optionsWithRegex(java.lang.String string) {
        return this.delegate().optionsWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route putWithRegex(java.lang.String string) {
        return this.delegate().putWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route postWithRegex(java.lang.String string) {
        return this.delegate().postWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route deleteWithRegex(java.lang.String string) {
        return this.delegate().deleteWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route traceWithRegex(java.lang.String string) {
        return this.delegate().traceWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route connectWithRegex(java.lang.String string) {
        return this.delegate().connectWithRegex(string);
    }

    @Override
    public io.vertx.ext.web.Route patchWithRegex(java.lang.String string) {
        return this.delegate().patchWithRegex(string);
    }

    @Override
    public java.util.List<io.vertx.ext.web.Route> getRoutes() {
        return this.delegate().getRoutes();
    }

    @Override
    public io.vertx.ext.web.Router mountSubRouter(java.lang.String string, io.vertx.ext.web.Router router) {
        return this.delegate().mountSubRouter(string, router);
    }

    @Override
    public io.vertx.ext.web.Router exceptionHandler(io.vertx.core.Handler<java.lang.Throwable> handler) {
        return this.delegate().exceptionHandler(handler);
    }

    @Override
    public io.vertx.ext.web.Router errorHandler(int n, io.vertx.core.Handler<io.vertx.ext.web.RoutingContext> handler) {
        // The int is the HTTP status code that the handler is registered for on the resolved
        // router.
        return this.delegate().errorHandler(n, handler);
    }

    @Override
    public void handleContext(io.vertx.ext.web.RoutingContext routingContext) {
        // handleContext and handleFailure hand an already created RoutingContext to the resolved
        // router, instead of a raw server request.
        this.delegate().handleContext(routingContext);
    }

    @Override
    public void handleFailure(io.vertx.ext.web.RoutingContext routingContext) {
        this.delegate().handleFailure(routingContext);
    }

    @Override
    public io.vertx.ext.web.Router modifiedHandler(io.vertx.core.Handler<io.vertx.ext.web.Router> handler) {
        return this.delegate().modifiedHandler(handler);
    }

    @Override
    public void handle(io.vertx.core.http.HttpServerRequest httpServerRequest) {
        this.delegate().handle(httpServerRequest);
    }

    @Override
    public java.lang.String toString() {
        // toString forwards too, so printing the proxy resolves the instance and may create it.
        return this.delegate().toString();
    }
}
