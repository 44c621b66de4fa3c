/*
 * Describes to the container a singleton default bean of type HttpAuthenticationMechanism, whose
 * instance comes from a Supplier stored at runtime in ArcRecorder.supplierMap. create looks the
 * supplier up by a fixed key and returns what it supplies. get returns the instance held by the
 * active singleton context, which calls create once when it has none.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.inject.Singleton;

public class BasicAuthenticationMechanism_b9ed177dea2ceafb4ebc8978391c11c2e1710172_Synthetic_Bean implements InjectableBean, Supplier {

    private final Set types;

    public BasicAuthenticationMechanism_b9ed177dea2ceafb4ebc8978391c11c2e1710172_Synthetic_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set types = new HashSet();
            // Only the mechanism interface is registered as a bean type, so injection points typed
            // as BasicAuthenticationMechanism itself do not resolve to this bean.
            types.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public BasicAuthenticationMechanism create(CreationalContext creationalContext) {
        // The supplier is put by SyntheticBeansProcessor$initRuntime73 under this key
        Supplier supplier = ArcRecorder.supplierMap.get("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c");
        // A missing entry means the runtime step that fills supplierMap has not run yet, so the
        // supplier must be registered before the bean is first used.
        if (supplier == null) {
            throw new CreationException("Synthetic bean instance not initialized yet: io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c");
        }
        return (BasicAuthenticationMechanism) supplier.get();
    }

    @Override
    public BasicAuthenticationMechanism get(CreationalContext creationalContext) {
        return (BasicAuthenticationMechanism) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Class getBeanClass() {
        return BasicAuthenticationMechanism.class;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public boolean isDefaultBean() {
        // Marks a default bean, which the container uses only when no other bean of the same type
        // is present.
        return true;
    }

    @Override
    public String getIdentifier() {
        return "b9ed177dea2ceafb4ebc8978391c11c2e1710172";
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
