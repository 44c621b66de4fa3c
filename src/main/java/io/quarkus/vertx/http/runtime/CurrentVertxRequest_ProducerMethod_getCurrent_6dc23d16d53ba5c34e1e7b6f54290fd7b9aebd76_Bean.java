/*
 * Exposes the RoutingContext returned by CurrentVertxRequest.getCurrent as a request-scoped bean.
 * Because the scope is a normal one, get never builds the value itself: it returns one client
 * proxy, built lazily and cached in a volatile field. create is where the producer method actually
 * runs, on the unwrapped declaring bean, and a null result is rejected with
 * IllegalProductException. The bean's types are RoutingContext and Object.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.RoutingContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.IllegalProductException;

public class CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean implements InjectableBean, Supplier {

    /**
     * Single cached client proxy for the produced RoutingContext; volatile so other threads see it
     * fully built.
     */
    private volatile CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy proxy;

    private final Supplier declaringProviderSupplier;

    private final Set types;

    public CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean(Supplier declaringProviderSupplier) {
        super();
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        this.declaringProviderSupplier = declaringProviderSupplier;
        Set types = new HashSet<>();
        Class cls = null;
        try {
            cls = Class.forName("io.vertx.ext.web.RoutingContext", true, classLoader);
            types.add(cls);
            cls = Class.forName("java.lang.Object", true, classLoader);
            types.add(cls);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        this.types = Collections.unmodifiableSet(types);
    }

    public RoutingContext create(CreationalContext _ctx) {
        try {
            // Uses a fresh context owned by this bean for the declaring-bean lookup; _ctx is not
            // consulted.
            CreationalContextImpl _subCtx = new CreationalContextImpl<>(this);
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            // The declaring provider must return a ClientProxy; arc_contextualInstance unwraps it
            // so getCurrent runs on the real CurrentVertxRequest, and any other result fails the
            // cast.
            CurrentVertxRequest instanceCurrentVertxRequest = (CurrentVertxRequest) ((ClientProxy) declaringProvider.get(_subCtx)).arc_contextualInstance();
            RoutingContext instance = instanceCurrentVertxRequest.getCurrent();
            // Example: if getCurrent returns null, this check fails and IllegalProductException is
            // thrown, which the catch below passes on unchanged.
            if (instance != null) {
                return instance;
            }
            throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.vertx.http.runtime.CurrentVertxRequest.getCurrent()");
        } catch (Throwable t) {
            // Rethrows as-is, so IllegalProductException and checked exceptions keep their own
            // type.
            throw rethrow(t);
        }
    }

    @Override
    public Class getBeanClass() {
        // The bean class is the declaring CurrentVertxRequest, as CDI defines for producer
        // methods.
        return CurrentVertxRequest.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public String getIdentifier() {
        return "829d4c411ba464dc4404d780931853771c3a2740";
    }

    @Override
    public RoutingContext get(CreationalContext _ctx) {
        // Every call returns the same proxy whatever _ctx is; the producer method is not called
        // here.
        return (RoutingContext) proxy();
    }

    @Override
    public Object get() {
        return this;
    }

    private CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy proxy() {
        // One read of the volatile field into a local keeps the check and the return consistent.
        CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Class getScope() {
        // RequestScoped is a normal scope, which is why get hands out a proxy and why create
        // refuses null.
        return RequestScoped.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    /**
     * Erased cast: the throwable propagates unchanged; the RuntimeException return type only
     * serves throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
