/*
 * Registers QuarkusWorkerPoolRegistry's terminate method as an observer of events of any type that
 * carry the qualifier for the point before the application scope is destroyed. On each
 * notification it takes the declaring bean from the supplier, looks up that bean's existing
 * instance in the active application context and passes it the event. Nothing happens when the
 * context is not active or holds no registry. The observer reports priority 100 and bean class
 * QuarkusWorkerPoolRegistry.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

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
import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;

public class QuarkusWorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27 implements InjectableObserverMethod {
   private final Type observedType;
   private final Supplier declaringProviderSupplier;
   private final Set qualifiers;
   
   public void notify(EventContext context) {
      try {
         Object declaringProvider = this.declaringProviderSupplier.get();
         InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
         if (activeContext != null) {
            // Context.get without a creational context returns only an existing instance or null,
            // so a registry never used is not created just to be terminated.
            QuarkusWorkerPoolRegistry registry = (QuarkusWorkerPoolRegistry)((Context)activeContext).get((Contextual)declaringProvider);
            if (registry != null) {
               Object event = context.getEvent();
               registry.terminate(event);
            }
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public Type getObservedType() {
      try {
         return this.observedType;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public Set getObservedQualifiers() {
      try {
         return this.qualifiers;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public int getPriority() {
      try {
         // Fixed priority; under CDI ordering, observers with lower values are notified earlier.
         return 100;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public Class getBeanClass() {
      try {
         return QuarkusWorkerPoolRegistry.class;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public QuarkusWorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27(Supplier declaringProviderSupplier) {
      try {
         this.declaringProviderSupplier = declaringProviderSupplier;
         // The observed type is Object, so the qualifier alone decides which events reach this
         // observer.
         this.observedType = Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader());
         HashSet observedQualifiers = new HashSet();
         // BeforeDestroyed for ApplicationScoped limits delivery to the event fired just before
         // the application context is destroyed.
         BeforeDestroyed_Shared_AnnotationLiteral literal = new BeforeDestroyed_Shared_AnnotationLiteral(ApplicationScoped.class);
         observedQualifiers.add(literal);
         this.qualifiers = Collections.unmodifiableSet(observedQualifiers);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   // Rethrows any throwable without having to declare checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
