/*
 * Describes the dependent-scoped SmallRyeReactiveMessagingLifecycle bean, typed as that class and
 * Object, to the ArC container. Because the scope is Dependent, get calls create every time and
 * returns the new instance directly, with no client proxy. create injects the mediatorManager
 * field from the reference provider returned by the supplier. get then records the instance on the
 * parent creational context when that context holds dependent instances. The bean also serves as
 * its own Supplier.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.reactive.messaging.extension.MediatorManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;

public class SmallRyeReactiveMessagingLifecycle_Bean
        implements InjectableBean,
        Supplier {

    private final Supplier injectProviderSupplier1;

    private final Set types;

    public SmallRyeReactiveMessagingLifecycle_Bean(Supplier injectProviderSupplier1) {
        try {
            this.injectProviderSupplier1 = injectProviderSupplier1;
            {
                Set types = new HashSet<Type>();
                // The thread context class loader is read separately for each type, so both
                // classes are resolved through whatever loader is current during construction.
                types.add((Class.forName(
                        "io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Any throwable from class loading leaves the constructor through rethrow$ without
            // being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9";
    }

    @Override
    public Class getScope() {
        return Dependent.class;
    }

    @Override
    public Class getBeanClass() {
        return SmallRyeReactiveMessagingLifecycle.class;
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
    public SmallRyeReactiveMessagingLifecycle get(CreationalContext ctx) {
        SmallRyeReactiveMessagingLifecycle instance = create(ctx);
        // With no dependent instances in the context, the new lifecycle object is returned without
        // being linked to its parent.
        if (!((CreationalContextImpl) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, ctx);
        return instance;
    }

    @Override
    public SmallRyeReactiveMessagingLifecycle create(CreationalContext ctx) {
        SmallRyeReactiveMessagingLifecycle instance = new SmallRyeReactiveMessagingLifecycle();
        {
            try {
                // The supplier is consulted on every create call, and the child context built from
                // the provider links the MediatorManager's dependents to this instance's context.
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                instance.mediatorManager =
                        (MediatorManager) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                                .get(
                                        creationalContext);
            } catch (RuntimeException e) {
                // The wrapper message names the injected field; the original failure remains the
                // cause.
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.extension.MediatorManager io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle.mediatorManager",
                        e);
            }
        }
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
