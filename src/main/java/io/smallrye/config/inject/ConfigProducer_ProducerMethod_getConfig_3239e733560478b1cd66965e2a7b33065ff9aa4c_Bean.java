/*
 * Describes a dependent-scoped bean whose instances are Config objects made by calling getConfig
 * on a ConfigProducer. The constructor fixes the bean's type set and wraps a new
 * InjectionPointProvider in a FixedValueSupplier. create resolves the declaring bean through the
 * supplied provider, unwraps its client proxy to reach the real ConfigProducer, asks the
 * InjectionPointProvider for an injection point under a child creational context, and passes that
 * to getConfig. get wraps create and hands the result to the parent context only when ctx reports
 * dependent instances.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.Config;

public class ConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Supplies the declaring bean. It is read again on every create and getDeclaringBean call
     * rather than being stored as a resolved bean.
     */
    private final Supplier declaringProviderSupplier;

    private final Supplier injectProviderSupplier1;

    private final Set types;

    public ConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                InjectionPointProvider provider = new InjectionPointProvider();
                // The provider is created once per bean and always handed back by the same
                // FixedValueSupplier, so every create call uses this one InjectionPointProvider.
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            {
                Set types = new HashSet<Type>();
                // Loads the class with the thread context class loader and initialize set to true.
                // A missing class throws ClassNotFoundException, which the catch below rethrows
                // unchecked.
                types.add((Class.forName(
                        "org.eclipse.microprofile.config.Config",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                // Wrapped read-only, so getTypes can return this same set to every caller.
                this.types = Collections.unmodifiableSet(types);
            }
        } catch (Throwable undeclared$) {
            // Any Throwable thrown during construction, checked or not, leaves the constructor
            // through rethrow$ without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "4689fc41fd78e6d0859b96f56865a75ccd1dde11";
    }

    @Override
    public Class getScope() {
        return Dependent.class;
    }

    @Override
    public Class getBeanClass() {
        return ConfigProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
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
    public Config get(CreationalContext ctx) {
        Config instance = create(ctx);
        // If creating this Dependent instance recorded no dependents in ctx, nothing needs
        // tracking. Otherwise the instance is attached to the parent context together with ctx.
        if (!((CreationalContextImpl) ctx).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, ctx);
        return instance;
    }

    @Override
    public Config create(CreationalContext ctx) {
        Object declaringProvider = declaringProviderSupplier.get();
        // The declaring provider returns a client proxy. arc_contextualInstance unwraps it, so
        // getConfig runs on the actual ConfigProducer instance and not on the proxy.
        ConfigProducer declaringInstance = (ConfigProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProvider)
                .get(new CreationalContextImpl<>(this))).arc_contextualInstance();
        Object injectableReferenceProviderInstance = injectProviderSupplier1.get();
        // The injection point is fetched under a child of ctx, which ties the lookup to the
        // caller's creational context.
        CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                .child(
                        (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                        ctx);
        InjectionPoint injectionPoint = (InjectionPoint) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                .get(creationalContext);
        return declaringInstance.getConfig(injectionPoint);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked, so the compiler accepts throwing any
        // Throwable here. The RuntimeException return type lets callers write throw rethrow$(...)
        // so the compiler sees the constructor end.
        throw (T) thrown;
    }

}
