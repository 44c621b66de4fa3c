/*
 * Describes the request-scoped CurrentVertxRequest bean, typed as that class and Object, to the
 * ArC container. create returns a new CurrentVertxRequest with no injection. get always returns
 * one shared client proxy, built on first use and cached in a volatile field, and never the
 * instance from create. The bean acts as its own Supplier.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CurrentVertxRequest_Bean implements InjectableBean<CurrentVertxRequest>, Supplier {

    private final Set<Type> types;

    private volatile CurrentVertxRequest_ClientProxy proxy;

    @Override
    public CurrentVertxRequest create(CreationalContext<CurrentVertxRequest> context) {
        return new CurrentVertxRequest();
    }

    private CurrentVertxRequest_ClientProxy proxy() {
        // The volatile field is copied to a local once, so the check and the return use one read.
        CurrentVertxRequest_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CurrentVertxRequest_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @SuppressWarnings("all")
    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public CurrentVertxRequest get(CreationalContext<CurrentVertxRequest> creationalContext) {
        // The creational context is ignored; every call yields the same proxy object.
        return proxy();
    }

    public CurrentVertxRequest_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            // Both types are resolved through the thread context class loader; a failure is
            // rethrown unwrapped by rethrow.
            types.add(Class.forName("io.quarkus.vertx.http.runtime.CurrentVertxRequest", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) { throw rethrow(e); }
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return RequestScoped.class;
    }

    @SuppressWarnings("all")
    @Override
    public Class getBeanClass() {
        return CurrentVertxRequest.class;
    }

    @SuppressWarnings("all")
    @Override
    public String getIdentifier() {
        return "9260aa608251c44230eeb9b234f605844a7622bf";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
