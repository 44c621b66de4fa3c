/*
 * Exposes SecurityCheckStorage as an application-scoped synthetic bean whose instances come from
 * SecurityCheckStorageBuilder. create builds a fresh storage on every call, but get never returns
 * one directly. Instead it returns a single client proxy, made on first use and kept in a volatile
 * field, and that proxy later fetches the real instance from the active application context. Only
 * SecurityCheckStorage is listed among the bean types, without Object.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean implements InjectableBean, Supplier {

    private volatile SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy;

    private final Set types;

    public SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set types = new HashSet();
            types.add(Class.forName("io.quarkus.security.runtime.interceptor.SecurityCheckStorage", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            // Class.forName failures leave the constructor unwrapped through rethrow.
            throw rethrow(t);
        }
    }

    @Override
    public SecurityCheckStorage create(CreationalContext creationalContext) {
        // A new builder is made per call, so repeated create calls share no builder state.
        SecurityCheckStorageBuilder builder = new SecurityCheckStorageBuilder();
        return builder.create();
    }

    @Override
    public SecurityCheckStorage get(CreationalContext creationalContext) {
        return proxy();
    }

    private SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy() {
        // The volatile field is read once into a local so the null check and the return see the
        // same value.
        SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return SecurityCheckStorage.class;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public String getIdentifier() {
        return "878ea92f854303317df5146707e738a696454a31";
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
