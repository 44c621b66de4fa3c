/*
 * Presents one RoutingContext object that callers can hold for a long time, while each call
 * reaches whichever instance the bean's scope currently holds. Every interface method calls
 * delegate(). delegate() asks the Arc container for the context that is active for the bean's
 * scope and reads the existing instance from it. When the context holds none, it has the context
 * create one through the bean. Only the bean is stored, so the context is looked up again on every
 * call, and a call made while that scope is inactive fails with ContextNotActiveException.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

/**
 * Implements the container's ClientProxy contract alongside RoutingContext, so the container can
 * recognise this object as a proxy and unwrap it through arc_bean and arc_contextualInstance.
 */
public class CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy implements ClientProxy, io.vertx.ext.web.RoutingContext {

    /**
     * The only state, set once in the constructor and read by delegate() on each call, so one
     * proxy serves every scope instance in turn.
     */
    private final CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean bean;

    public CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy(CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean bean) {
        this.bean = bean;
    }

    @Override
    public InjectableBean arc_bean() {
        // Returns the same bean object that delegate() resolves against.
        return (InjectableBean) this.bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Resolves instead of caching, so the result is the instance of the scope active at the
        // moment of this call, not one fixed when the proxy was built.
        return this.delegate();
    }

    // Looks up the existing instance in the bean's active scope, creating it if absent.
    private io.vertx.ext.web.RoutingContext delegate() {
        CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean bean = this.bean;
        // The scope is read from the bean and the lookup is repeated per call, so a proxy built
        // while no such context existed still works once one is active.
        InjectableContext context = Arc.container().getActiveContext(bean.getScope());
        // No active context means there is no current instance to forward to; the scope
        // annotation's name goes into the exception message.
        if (context == null) {
            throw new ContextNotActiveException(bean.getScope().toString());
        }
        // The one-argument get only returns an existing instance and yields null when there is
        // none, which lets the common path skip building a creational context.
        Object instance = context.get((Contextual) bean);
        if (instance == null) {
            // A fresh CreationalContextImpl tied to the bean is built only on the miss path; the
            // two-argument get then has the context create the instance through the bean and store
            // it.
            CreationalContextImpl creationalContextImpl = new CreationalContextImpl(bean);
            instance = context.get((Contextual) bean, (CreationalContext) creationalContextImpl);
        }
        // The cast relies on the bean's instances being RoutingContext objects; any other type
        // throws ClassCastException here, at the first forwarded call.
        return (io.vertx.ext.web.RoutingContext) instance;
    }

    @Override
    public <T> T remove(java.lang.String string) {
        // The generic return type is inferred at the call site, so the unchecked cast to T takes
        // effect in the caller's code.
        return this.delegate().remove(string);
    }

    @Override
    public <T> T get(java.lang.String string) {
        return this.delegate().get(string);
    }

    @Override
    public io.vertx.ext.web.RoutingContext put(java.lang.String string, java.lang.Object object) {
        return this.delegate().put(string, object);
    }

    @Override
    public void next() {
        // Like every method below, this forwards to the instance resolved for this call, so two
        // consecutive calls on the proxy reach the same object only while the same scope instance
        // stays active.
        this.delegate().next();
    }

    @Override
    public java.util.Map<java.lang.String, java.lang.Object> data() {
        return this.delegate().data();
    }

    @Override
    public java.lang.Throwable failure() {
        return this.delegate().failure();
    }

    @Override
    public void fail(int n, java.lang.Throwable throwable) {
        this.delegate().fail(n, throwable);
    }

    @Override
    public void fail(int n) {
        this.delegate().fail(n);
    }

    @Override
    public void fail(java.lang.Throwable throwable) {
        this.delegate().fail(throwable);
    }

    @Override
    public int statusCode() {
        return this.delegate().statusCode();
    }

    @Override
    public io.vertx.ext.auth.User user() {
        return this.delegate().user();
    }

    @Override
    public io.vertx.core.http.HttpServerRequest request() {
        return this.delegate().request();
    }

    @Override
    public io.vertx.core.http.HttpServerResponse response() {
        return this.delegate().response();
    }

    @Override
    public io.vertx.core.Vertx vertx() {
        return this.delegate().vertx();
    }

    @Override
    public java.lang.String mountPoint() {
        return this.delegate().mountPoint();
    }

    @Override
    public io.vertx.ext.web.Route currentRoute() {
        return this.delegate().currentRoute();
    }

    @Override
    public java.lang.String normalisedPath() {
        return this.delegate().normalisedPath();
    }

    @Override
    public io.vertx.ext.web.Cookie getCookie(java.lang.String string) {
        return this.delegate().getCookie(string);
    }

    @Override
    public io.vertx.ext.web.RoutingContext addCookie(io.vertx.core.http.Cookie cookie) {
        return this.delegate().addCookie(cookie);
    }

    @Override
    public io.vertx.ext.web.RoutingContext addCookie(io.vertx.ext.web.Cookie cookie) {
        return this.delegate().addCookie(cookie);
    }

    @Override
    public io.vertx.ext.web.Cookie removeCookie(java.lang.String string, boolean b) {
        return this.delegate().removeCookie(string, b);
    }

    @Override
    public io.vertx.ext.web.Cookie removeCookie(java.lang.String string) {
        return this.delegate().removeCookie(string);
    }

    @Override
    public int cookieCount() {
        return this.delegate().cookieCount();
    }

    @Override
    public java.util.Set<io.vertx.ext.web.Cookie> cookies() {
        return this.delegate().cookies();
    }

    @Override
    public java.util.Map<java.lang.String, io.vertx.core.http.Cookie> cookieMap() {
        return this.delegate().cookieMap();
    }

    @Override
    public java.lang.String getBodyAsString(java.lang.String string) {
        return this.delegate().getBodyAsString(string);
    }

    @Override
    public java.lang.String getBodyAsString() {
        return this.delegate().getBodyAsString();
    }

    @Override
    public io.vertx.core.json.JsonObject getBodyAsJson() {
        return this.delegate().getBodyAsJson();
    }

    @Override
    public io.vertx.core.json.JsonArray getBodyAsJsonArray() {
        return this.delegate().getBodyAsJsonArray();
    }

    @Override
    public io.vertx.core.buffer.Buffer getBody() {
        return this.delegate().getBody();
    }

    @Override
    public java.util.Set<io.vertx.ext.web.FileUpload> fileUploads() {
        return this.delegate().fileUploads();
    }

    @Override
    public io.vertx.ext.web.Session session() {
        return this.delegate().session();
    }

    @Override
    public java.lang.String getAcceptableContentType() {
        return this.delegate().getAcceptableContentType();
    }

    @Override
    public io.vertx.ext.web.ParsedHeaderValues parsedHeaders() {
        return this.delegate().parsedHeaders();
    }

    @Override
    public int addHeadersEndHandler(io.vertx.core.Handler<java.lang.Void> handler) {
        return this.delegate().addHeadersEndHandler(handler);
    }

    @Override
    public boolean removeHeadersEndHandler(int n) {
        // The int passed in is whatever addHeadersEndHandler returned on the resolved instance, so
        // adding and removing must happen while that same instance is current.
        return this.delegate().removeHeadersEndHandler(n);
    }

    @Override
    public int addBodyEndHandler(io.vertx.core.Handler<java.lang.Void> handler) {
        return this.delegate().addBodyEndHandler(handler);
    }

    @Override
    public boolean removeBodyEndHandler(int n) {
        return this.delegate().removeBodyEndHandler(n);
    }

    @Override
    public boolean failed() {
        return this.delegate().failed();
    }

    @Override
    public void setBody(io.vertx.core.buffer.Buffer buffer) {
        this.delegate().setBody(buffer);
    }

    @Override
    public void setSession(io.vertx.ext.web.Session session) {
        this.delegate().setSession(session);
    }

    @Override
    public void setUser(io.vertx.ext.auth.User user) {
        this.delegate().setUser(user);
    }

    @Override
    public void clearUser() {
        this.delegate().clearUser();
    }

    @Override
    public void setAcceptableContentType(java.lang.String string) {
        this.delegate().setAcceptableContentType(string);
    }

    @Override
    public void reroute(io.vertx.core.http.HttpMethod httpMethod, java.lang.String string) {
        this.delegate().reroute(httpMethod, string);
    }

    @Override
    public void reroute(java.lang.String string) {
        this.delegate().reroute(string);
    }

    @Override
    public java.util.List<io.vertx.ext.web.Locale> acceptableLocales() {
        return this.delegate().acceptableLocales();
    }

    @Override
    public java.util.List<io.vertx.ext.web.LanguageHeader> acceptableLanguages() {
        return this.delegate().acceptableLanguages();
    }

    @Override
    public io.vertx.ext.web.Locale preferredLocale() {
        return this.delegate().preferredLocale();
    }

    @Override
    public io.vertx.ext.web.LanguageHeader preferredLanguage() {
        return this.delegate().preferredLanguage();
    }

    @Override
    public java.util.Map<java.lang.String, java.lang.String> pathParams() {
        return this.delegate().pathParams();
    }

    @Override
    public java.lang.String pathParam(java.lang.String string) {
        return this.delegate().pathParam(string);
    }

    @Override
    public io.vertx.core.MultiMap queryParams() {
        return this.delegate().queryParams();
    }

    @Override
    public java.util.List<java.lang.String> queryParam(java.lang.String string) {
        return this.delegate().queryParam(string);
    }

    @Override
    public java.lang.String toString() {
        // toString also forwards, so printing the proxy shows the resolved instance, and it fails
        // the same way as the other calls when no context is active.
        return this.delegate().toString();
    }
}
