/*
 * Registers ExecutionHolder as an application-scoped bean: the constructor builds one provider for
 * the Instance<Vertx> argument of ExecutionHolder's constructor and the fixed set of bean types.
 * get(ctx) hands out a single lazily made client proxy. create(ctx) resolves the Instance<Vertx>
 * through that provider, under a child of the given creational context, and passes it to new
 * ExecutionHolder. Any failure to load a class during setup leaves the constructor through
 * rethrow$ without being declared.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

public class ExecutionHolder_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Provider for parameter 0 of ExecutionHolder(Instance); the FixedValueSupplier makes every
     * create call reuse this same provider.
     */
    private final Supplier injectProviderSupplier1;

    /**
     * Holds ExecutionHolder and Object; getTypes returns this unmodifiable set itself.
     */
    private final Set types;

    /**
     * Volatile, so a proxy stored by one thread is visible to other threads reading it in proxy().
     */
    private volatile ExecutionHolder_ClientProxy proxy;

    public ExecutionHolder_Bean() {
        try {
            Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // Instance<Vertx> is the required type of the injection point; Class.forName loads and
            // initializes both classes through the context class loader, and a missing class goes
            // to the catch below.
            Type resolvedParameter = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "io.vertx.mutiny.core.Vertx",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            // Empty: the constructor parameter carries no annotations of its own.
            Set ipAnnotations = new HashSet<Annotation>();
            Member member = Reflections.findConstructor(
                    ExecutionHolder.class,
                    Instance.class);
            // The final 0 is the parameter's position within the constructor found above.
            InstanceProvider provider = new InstanceProvider<>(
                    resolvedParameter,
                    qualifiers,
                    this,
                    ipAnnotations,
                    member,
                    0);
            this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.connectors.ExecutionHolder",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, so the throw only tells the compiler that the final fields
            // cannot be left unset.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "40d44274565feb5cea0ada14d7f39af6f9b2ce69";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return ExecutionHolder.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Reads the volatile field once into a local, so the null check and the return use the same
     * value; the first call creates the proxy and later calls reuse it.
     */
    private ExecutionHolder_ClientProxy proxy() {
        ExecutionHolder_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ExecutionHolder_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public ExecutionHolder get(CreationalContext ctx) {
        // Callers receive the shared proxy, never a new object; only create constructs an
        // ExecutionHolder.
        return proxy();
    }

    @Override
    public ExecutionHolder create(CreationalContext ctx) {
        Instance vertx;
        {
            Object injectableReferenceProviderInstance = injectProviderSupplier1
                    .get();
            // The child context is created per injection point, so whatever the provider creates
            // is tracked under ctx, the context of the bean being built.
            CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                    .child(
                            (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                            ctx);
            vertx = (Instance) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                    .get(
                            creationalContext);
        }
        return new ExecutionHolder(vertx);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable T is erased and unchecked, so the original throwable is
        // thrown unchanged; the RuntimeException return type exists only so callers can write
        // throw rethrow$(...).
        throw (T) thrown;
    }

}
