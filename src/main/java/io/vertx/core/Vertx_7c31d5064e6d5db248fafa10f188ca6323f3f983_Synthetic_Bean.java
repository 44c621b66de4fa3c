/*
 * Describes a Vert.x instance to the Arc container as a Singleton bean whose object comes from a
 * supplier registered in ArcRecorder.supplierMap, not from a constructor. get(ctx) returns the
 * instance held by the singleton context directly, without a client proxy. When the singleton
 * context has no instance yet, it calls create(ctx), which looks up the supplier under a fixed key
 * and calls it. The Supplier view returns the descriptor itself.
 */
package io.vertx.core;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class Vertx_7c31d5064e6d5db248fafa10f188ca6323f3f983_Synthetic_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Holds Vertx and Object as the injectable types. The set is built once and is read-only.
     */
    private final Set types;

    public Vertx_7c31d5064e6d5db248fafa10f188ca6323f3f983_Synthetic_Bean() {
        try {
            {
                Set types = new HashSet<Type>();
                // forName with initialize=true runs static initializers. A failure reaches the
                // catch and is rethrown unchanged.
                types.add((Class.forName(
                        "io.vertx.core.Vertx",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "7c31d5064e6d5db248fafa10f188ca6323f3f983";
    }

    @Override
    public Class getScope() {
        // Singleton is used here, so this bean has no client proxy field; injection points receive
        // the real Vertx object.
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return Vertx.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Vertx get(CreationalContext ctx) {
        // The singleton context returns its stored instance, or creates it through create(ctx)
        // with a new creational context when none exists yet.
        return (Vertx) Arc.container().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public Vertx create(CreationalContext ctx) {
        // The supplier recorded at runtime init (SyntheticBeansProcessor$initRuntime73)
        Map supplierMap = ArcRecorder.supplierMap;
        // The supplier must already be in the map under this key. If it is absent, get returns
        // null and the next line throws NullPointerException.
        Supplier supplier = (Supplier) supplierMap.get("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c");
        // Whatever the recorded supplier yields is cast to Vertx and becomes the singleton
        // instance.
        return (Vertx) supplier.get();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
