/*
 * Lets the container call ExecutionHolder.terminate when it fires an event qualified with
 * BeforeDestroyed(ApplicationScoped), which CDI raises just before the application context ends.
 * The constructor fixes the observed type (Object) and the qualifier set. notify gets the
 * declaring bean from the supplier, finds its instance in the active application context and hands
 * it the event payload. No new ExecutionHolder is ever created just to be terminated.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.BeforeDestroyed_Shared_AnnotationLiteral;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;

public class ExecutionHolder_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27
        implements InjectableObserverMethod {

    /**
     * Yields the declaring bean descriptor on each notify. That descriptor is the key used to look
     * up its instance in the context.
     */
    private final Supplier declaringProviderSupplier;

    /**
     * Holds only the BeforeDestroyed(ApplicationScoped) literal. Events fired without this
     * qualifier do not reach this observer.
     */
    private final Set qualifiers;

    /**
     * Object is the observed type, so any event payload matches by type; the qualifiers do the
     * narrowing.
     */
    private final Type observedType;

    @Override
    public Set getObservedQualifiers() {
        return qualifiers;
    }

    public ExecutionHolder_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                // Loaded with initialize=true through the context class loader. A failure here is
                // rethrown unchanged at the catch below.
                observedType = (Class.forName("java.lang.Object", true, Thread.currentThread()
                        .getContextClassLoader()));
            }
            {
                Set set = new HashSet<>();
                {
                    // The literal carries ApplicationScoped.class as its value. This ties the
                    // observer to destruction of that one scope.
                    BeforeDestroyed_Shared_AnnotationLiteral literal = new BeforeDestroyed_Shared_AnnotationLiteral(
                            ApplicationScoped.class);
                    set.add(literal);

                }
                this.qualifiers = Collections.unmodifiableSet(set);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Class getBeanClass() {
        return ExecutionHolder.class;
    }

    @Override
    public void notify(EventContext ctx) {
        // Target bean data
        Object provider = declaringProviderSupplier.get();
        // A null context means no application context is active. In that case notify does nothing.
        InjectableContext context = Arc.container().getActiveContext(
                ApplicationScoped.class);
        if (context != null) {
            // Instance
            Object instance = context.get((Contextual) provider);
            if (instance != null) {
                Object event = ctx.getEvent();
                ((ExecutionHolder) instance).terminate(event);
            }
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public int getPriority() {
        // The container orders observers of the same event by this value. Observers with a lower
        // number are notified before this one.
        return 200;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
