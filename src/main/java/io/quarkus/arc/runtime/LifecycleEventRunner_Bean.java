/*
 * Describes LifecycleEventRunner to the container and builds it with its two Event fields already
 * filled. The constructor prepares one EventProvider per field, for Event<StartupEvent> and
 * Event<ShutdownEvent>, each with only the Default qualifier, and wraps each in a
 * FixedValueSupplier so create gets the same provider on every call. create makes a new runner
 * and, for each field in turn, derives a child of the caller's creational context and asks that
 * field's provider for the Event. get(CreationalContext) calls create and links the runner to its
 * parent context only when dependents exist.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Default;

public class LifecycleEventRunner_Bean implements InjectableBean<LifecycleEventRunner>, Supplier {

    /**
     * Unmodifiable set of LifecycleEventRunner and Object, built once in the constructor.
     */
    private final Set<Type> types;

    /**
     * Yields the startup EventProvider created in the constructor; cast to
     * InjectableReferenceProvider in create.
     */
    private final Supplier startupSupplier;

    /**
     * Yields the shutdown EventProvider, the counterpart of startupSupplier.
     */
    private final Supplier shutdownSupplier;

    @Override
    public LifecycleEventRunner create(CreationalContext<LifecycleEventRunner> context) {
        LifecycleEventRunner instance = new LifecycleEventRunner();
        {
            // Injection of io.quarkus.arc.runtime.LifecycleEventRunner.startup
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) startupSupplier.get();
                // A child of the caller's context is derived per provider, so each Event is
                // obtained under the context of the runner being built.
                CreationalContext childCtx = CreationalContextImpl.child(provider, context);
                instance.startup = (Event) provider.get(childCtx);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting javax.enterprise.event.Event<io.quarkus.runtime.StartupEvent> io.quarkus.arc.runtime.LifecycleEventRunner.startup", e);
            }
        }
        {
            // Injection of io.quarkus.arc.runtime.LifecycleEventRunner.shutdown
            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider) shutdownSupplier.get();
                CreationalContext childCtx = CreationalContextImpl.child(provider, context);
                instance.shutdown = (Event) provider.get(childCtx);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting javax.enterprise.event.Event<io.quarkus.runtime.ShutdownEvent> io.quarkus.arc.runtime.LifecycleEventRunner.shutdown", e);
            }
        }
        return instance;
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
    public LifecycleEventRunner get(CreationalContext creationalContext) {
        LifecycleEventRunner instance = create(creationalContext);
        // The cast assumes a CreationalContextImpl; without dependents the instance is returned
        // without touching the parent.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        // Registers the runner with the parent context so the dependents recorded during create
        // stay attached to it.
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        return instance;
    }

    public LifecycleEventRunner_Bean() {
        // Any Throwable from the class lookups below, including ClassNotFoundException, is
        // rethrown as is by rethrow.
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set startupQualifiers = new HashSet();
            // Default is the only qualifier, so the Event resolves as an unqualified Event of the
            // given payload type.
            startupQualifiers.add(Default.Literal.INSTANCE);
            // The provider's type is built as Event parameterized by StartupEvent, so it fires
            // only that payload type.
            EventProvider startupProvider = new EventProvider<>(new ParameterizedTypeImpl(Class.forName("javax.enterprise.event.Event", true, cl), Class.forName("io.quarkus.runtime.StartupEvent", true, cl)), startupQualifiers);
            this.startupSupplier = new FixedValueSupplier(startupProvider);
            Set shutdownQualifiers = new HashSet();
            shutdownQualifiers.add(Default.Literal.INSTANCE);
            EventProvider shutdownProvider = new EventProvider<>(new ParameterizedTypeImpl(Class.forName("javax.enterprise.event.Event", true, cl), Class.forName("io.quarkus.runtime.ShutdownEvent", true, cl)), shutdownQualifiers);
            this.shutdownSupplier = new FixedValueSupplier(shutdownProvider);
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("io.quarkus.arc.runtime.LifecycleEventRunner", true, cl));
            // Object is listed explicitly because the type closure is not computed at run time.
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) { throw rethrow(e); }
    }

    @SuppressWarnings("all")
    @Override
    public Class getBeanClass() {
        return LifecycleEventRunner.class;
    }

    @SuppressWarnings("all")
    @Override
    public String getIdentifier() {
        return "12fc2402a40566a35aaf6bd0cacea9be4bc27e02";
    }

    /**
     * The type parameter T is inferred as RuntimeException at each call, so the compiler accepts
     * rethrowing checked exceptions; the return type only lets callers write throw rethrow(e), and
     * nothing is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
