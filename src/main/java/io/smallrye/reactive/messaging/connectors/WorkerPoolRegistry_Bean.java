/*
 * Registers WorkerPoolRegistry as an application-scoped bean built by field injection: it is
 * created with its no-arg constructor, then its configInstance and executionHolder fields are
 * written by reflection. The provider for configInstance, an Instance<Config>, is built in this
 * class's constructor, while the provider for executionHolder comes from the caller as a Supplier.
 * get(ctx) returns one lazily made client proxy; create(ctx) fills configInstance first and
 * executionHolder second, wrapping a runtime failure in either step with a message naming the
 * field.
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
import javax.enterprise.inject.literal.InjectLiteral;

public class WorkerPoolRegistry_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Provider for the configInstance field, fixed once in the constructor.
     */
    private final Supplier injectProviderSupplier1;

    /**
     * Comes from the constructor argument; its get must return an InjectableReferenceProvider
     * because create casts the result to one, and that provider yields the executionHolder field's
     * value.
     */
    private final Supplier injectProviderSupplier2;

    private final Set types;

    private volatile WorkerPoolRegistry_ClientProxy proxy;

    /**
     * The supplier is stored as given with no null check; a null one fails in create as a
     * NullPointerException, which the catch there wraps as an error injecting executionHolder.
     */
    public WorkerPoolRegistry_Bean(Supplier injectProviderSupplier2) {
        try {
            Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type configInstanceType = new ParameterizedTypeImpl(Class.forName(
                    "javax.enterprise.inject.Instance",
                    true,
                    Thread.currentThread().getContextClassLoader()), new Type[] { (Class.forName(
                            "org.eclipse.microprofile.config.Config",
                            true,
                            Thread.currentThread().getContextClassLoader())) });
            Set ipAnnotations = new HashSet<Annotation>();
            // A field injection point carries @Inject itself, so InjectLiteral goes into its
            // annotation set, unlike a constructor parameter.
            ipAnnotations.add(InjectLiteral.INSTANCE);
            Member member = Reflections.findField(
                    WorkerPoolRegistry.class,
                    "configInstance");
            // Position -1 marks the member as a field rather than a constructor parameter index.
            InstanceProvider provider = new InstanceProvider<>(
                    configInstanceType,
                    qualifiers,
                    this,
                    ipAnnotations,
                    member,
                    -1);
            this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            // Not wrapped again: the caller's supplier is used directly, unlike the provider built
            // just above.
            this.injectProviderSupplier2 = injectProviderSupplier2;
            {
                Set types = new HashSet<Type>();
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                // WorkerPoolRegistry and Object are the only types this bean can be looked up by.
                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught throwable unchanged, including a ClassNotFoundException
            // from Class.forName.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "553819a81c2730b27bddeb9aa61c841e75cdccd1";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return WorkerPoolRegistry.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Object get() {
        return this;
    }

    private WorkerPoolRegistry_ClientProxy proxy() {
        WorkerPoolRegistry_ClientProxy proxy = this.proxy;
        // First call builds the proxy and caches it; later calls return the cached one.
        if (proxy == null) {
            proxy = new WorkerPoolRegistry_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public WorkerPoolRegistry get(CreationalContext ctx) {
        // Hands out the proxy; the WorkerPoolRegistry itself is only constructed in create.
        return proxy();
    }

    @Override
    public WorkerPoolRegistry create(CreationalContext ctx) {
        // Built empty; until both blocks below finish, configInstance and executionHolder keep
        // whatever values the constructor left.
        WorkerPoolRegistry instance = new WorkerPoolRegistry();
        {
            try {
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                // A child of ctx for this provider, so objects it creates are tracked under the
                // bean being built.
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                Object value = ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                        .get(
                                creationalContext);
                // Reflection writes the field by name, so renaming configInstance in
                // WorkerPoolRegistry breaks this lookup until the string here changes too.
                Reflections.writeField(WorkerPoolRegistry.class, "configInstance", instance, value);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.configInstance",
                        e);
            }
        }
        {
            try {
                // Same sequence as the first block, using the caller-supplied provider; this runs
                // only after configInstance has been written.
                Object injectableReferenceProviderInstance1 = injectProviderSupplier2
                        .get();
                CreationalContextImpl<Object> creationalContext1 = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1,
                                ctx);
                Object value = ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance1)
                        .get(
                                creationalContext1);
                // The executionHolder field is named as a string, just as configInstance is above.
                Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", instance, value);
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.executionHolder",
                        e);
            }
        }
        // Returns the instance with both fields written; get(ctx) callers reach it only through
        // the proxy.
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
