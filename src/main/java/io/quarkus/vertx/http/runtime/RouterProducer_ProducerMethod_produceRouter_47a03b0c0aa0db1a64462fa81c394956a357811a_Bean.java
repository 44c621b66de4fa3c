/*
 * Exposes the Router returned by RouterProducer.produceRouter as an application-scoped bean. get
 * returns one lazily built client proxy cached in a volatile field, and create calls the producer
 * method on the declaring bean and rejects a null result. Besides Router and Object, the type set
 * holds the parameterized type Handler<HttpServerRequest>, so the bean also matches injection
 * points of that type.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.vertx.ext.web.Router;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;

public class RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean implements InjectableBean, Supplier {

    /**
     * Cached client proxy for the Router; volatile so a proxy built on one thread is visible fully
     * built on others.
     */
    private volatile RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy proxy;

    private final Supplier declaringProviderSupplier;

    private final Set types;

    public RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean(Supplier declaringProviderSupplier) {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("io.vertx.ext.web.Router", true, classLoader);
            types.add(cls);
            // ParameterizedTypeImpl pairs the raw Handler class with HttpServerRequest as its
            // single type argument, giving the bean type Handler<HttpServerRequest>.
            types.add(new ParameterizedTypeImpl(Class.forName("io.vertx.core.Handler", true, classLoader),
                    Class.forName("io.vertx.core.http.HttpServerRequest", true, classLoader)));
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    public Router create(CreationalContext _ctx) {
        try {
            // The declaring bean is fetched under a new context owned by this bean; _ctx is
            // ignored.
            CreationalContextImpl _subCtx = new CreationalContextImpl<>(this);
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // Unlike the other producer beans here, the declaring provider's result is cast
            // straight to RouterProducer, with no client-proxy unwrapping; a proxy that is not a
            // RouterProducer would fail this cast.
            RouterProducer instanceRouterProducer = (RouterProducer) declaringProvider.get(_subCtx);
            Router instance = instanceRouterProducer.produceRouter();
            // Example: a null from produceRouter skips this return and raises
            // IllegalProductException, which the catch passes on unchanged.
            if (instance != null) {
                return instance;
            }
            throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.vertx.http.runtime.RouterProducer.produceRouter()");
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves with its own type.
            throw rethrow(t);
        }
    }

    @Override
    public Class getBeanClass() {
        // Reports the declaring RouterProducer as bean class, as CDI does for producer methods.
        return RouterProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "2f4cbcc73234827699a8552d22b09a89e86fc75b";
    }

    @Override
    public Router get(CreationalContext _ctx) {
        // Returns the cached proxy on every call, whatever _ctx is; produceRouter runs only
        // through create.
        return (Router) proxy();
    }

    @Override
    public Object get() {
        return this;
    }

    private RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy proxy() {
        // Reads the volatile field once so the null test and the return see the same value.
        RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Class getScope() {
        // ApplicationScoped is a normal scope, hence the proxy in get and the null rejection in
        // create.
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    /**
     * No cast check survives erasure, so the original throwable is thrown; the return type only
     * serves throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
