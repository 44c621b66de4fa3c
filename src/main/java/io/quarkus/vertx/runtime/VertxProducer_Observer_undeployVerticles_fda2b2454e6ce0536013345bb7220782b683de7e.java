/*
 * Registers VertxProducer's undeployVerticles as an observer for events qualified with
 * BeforeDestroyed(ApplicationScoped.class), so it runs as the application scope is about to be
 * destroyed. The constructor fixes the observed type, the qualifier set and a supplier of the
 * BeanManager provider. On each event, notify finds or creates the VertxProducer instance in the
 * active application context. It then resolves a BeanManager for the second parameter and calls
 * undeployVerticles with the event payload and that BeanManager. Objects created for the parameter
 * are released after the call.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.BeforeDestroyed_Shared_AnnotationLiteral;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.EventContext;

public class VertxProducer_Observer_undeployVerticles_fda2b2454e6ce0536013345bb7220782b683de7e
        implements InjectableObserverMethod {

    /**
     * Yields the InjectableBean for VertxProducer; it is read on every notify rather than stored,
     * so the bean is resolved when the event arrives.
     */
    private final Supplier declaringProviderSupplier;

    private final Supplier injectProviderSupplier1;

    private final Set qualifiers;

    private final Type observedType;

    public VertxProducer_Observer_undeployVerticles_fda2b2454e6ce0536013345bb7220782b683de7e(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            {
                BeanManagerProvider provider = new BeanManagerProvider<>();
                // Wraps the provider in a supplier that always returns this same
                // BeanManagerProvider, matching the Supplier shape that notify reads from.
                this.injectProviderSupplier1 = new FixedValueSupplier<>(provider);
            }
            {
                // With Object as the observed type, any payload matches; only the qualifier set
                // narrows which events reach this observer.
                observedType = (Class.forName("java.lang.Object", true, Thread.currentThread()
                        .getContextClassLoader()));
            }
            {
                Set set = new HashSet<>();
                {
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
    public Set getObservedQualifiers() {
        return qualifiers;
    }

    @Override
    public Class getBeanClass() {
        return VertxProducer.class;
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public void notify(EventContext ctx) {
        // Target bean data
        InjectableBean declaringBean = (InjectableBean) declaringProviderSupplier.get();
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        // Without an active application context there is nowhere to hold the VertxProducer
        // instance, so the event fails with ContextNotActiveException.
        if (context == null) {
            throw new ContextNotActiveException("Context not active: " + ApplicationScoped.class.getName());
        }
        // Instance
        Object instance = context.get((Contextual) declaringBean);
        if (instance == null) {
            instance = context.get((Contextual) declaringBean, new CreationalContextImpl<>(declaringBean));
        }
        // Observer method parameters
        CreationalContextImpl<Object> parameterContext = new CreationalContextImpl<>(null);
        Object injectableReferenceProviderInstance = injectProviderSupplier1.get();
        CreationalContextImpl<Object> childContext = (CreationalContextImpl<Object>) CreationalContextImpl.child(
                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                parameterContext);
        BeanManager beanManager = (BeanManager) ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                .get((CreationalContext) childContext);
        Object event = ctx.getEvent();
        ((VertxProducer) instance).undeployVerticles(event, beanManager);
        // Releases the dependent objects gathered for the BeanManager parameter; the VertxProducer
        // instance stays in the application context.
        parameterContext.release();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
