/*
 * Registers SmallRyeReactiveMessagingLifecycle's onApplicationStart method as an observer of
 * StartupEvent, with priority 1000. Each notification takes the declaring bean from the supplier,
 * obtains a lifecycle instance from it under a fresh creational context, passes the event to
 * onApplicationStart, and then destroys that instance with the same context. The bean is resolved
 * again on every notification rather than held in a field.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.EventContext;

public class SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70 implements InjectableObserverMethod {
   private final Supplier declaringProviderSupplier;
   private final Type observedType;
   
   public void notify(EventContext context) {
      try {
         Object declaringProvider = this.declaringProviderSupplier.get();
         // A new root creational context per notification; passing the same one to destroy
         // releases whatever was created for this call.
         CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)declaringProvider);
         Object lifecycle = ((InjectableReferenceProvider)declaringProvider).get((CreationalContext)creationalContext);
         // The later cast to StartupEvent relies on getObservedType limiting delivery to that
         // type.
         Object event = context.getEvent();
         ((SmallRyeReactiveMessagingLifecycle)lifecycle).onApplicationStart((StartupEvent)event);
         ((InjectableBean)declaringProvider).destroy(lifecycle, (CreationalContext)creationalContext);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public int getPriority() {
      try {
         // Fixed priority; under CDI ordering, observers with lower values run before this one.
         return 1000;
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
   
   public Class getBeanClass() {
      try {
         return SmallRyeReactiveMessagingLifecycle.class;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70(Supplier declaringProviderSupplier) {
      try {
         this.declaringProviderSupplier = declaringProviderSupplier;
         // The observed type is loaded through the thread context class loader, which must be able
         // to see StartupEvent.
         this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", true, Thread.currentThread().getContextClassLoader());
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   // Rethrows any throwable without having to declare checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
