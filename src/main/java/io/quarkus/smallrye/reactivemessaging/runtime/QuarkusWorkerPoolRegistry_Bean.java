/*
 * Describes the application-scoped QuarkusWorkerPoolRegistry bean to the container: its bean
 * types, scope, alternative priority and identifier, and how an instance is built. create
 * constructs the registry and fills three injection points in order, each from the provider its
 * supplier yields under a child creational context: first the subclass's own executionHolder
 * field, then WorkerPoolRegistry's configInstance and executionHolder fields by reflection.
 * get(CreationalContext) never creates a registry; it returns a client proxy made on first request
 * and cached in a volatile field. Failures are rethrown unchanged, and each injection failure is
 * first wrapped in a RuntimeException naming the field.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

public class QuarkusWorkerPoolRegistry_Bean implements InjectableBean, Supplier {
   /**
    * Unmodifiable set of bean types, built once in the constructor and returned as is by getTypes.
    */
   private final Set types;
   private final Supplier injectProviderSupplier1;
   private final Supplier injectProviderSupplier3;
   private final Supplier injectProviderSupplier2;
   /**
    * Client proxy cached after the first request; volatile so a proxy written by one thread is
    * seen by others.
    */
   private volatile QuarkusWorkerPoolRegistry_ClientProxy proxy;
   
   public String getIdentifier() {
      // Fixed identifier string, returned unchanged on every call.
      return "fe0001539eb129185d635db01a0b8cbb568da961";
   }
   
   public Class getScope() {
      try {
         return ApplicationScoped.class;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public Integer getAlternativePriority() {
      try {
         return new Integer(1);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public Set getTypes() {
      return this.types;
   }
   
   public QuarkusWorkerPoolRegistry create(CreationalContext context) {
      try {
         QuarkusWorkerPoolRegistry registry = new QuarkusWorkerPoolRegistry();
         
         try {
            Object provider = this.injectProviderSupplier1.get();
            // Each dependency is obtained under a child of the caller's creational context, so
            // objects made for it are tied to this registry's creation.
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
            // The subclass field is assigned directly, without reflection.
            registry.executionHolder = (ExecutionHolder)((InjectableReferenceProvider)provider).get(childContext);
         } catch (RuntimeException e) {
            throw rethrow(new RuntimeException("Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder", e));
         }
         
         try {
            Object provider = this.injectProviderSupplier2.get();
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
            Object value = ((InjectableReferenceProvider)provider).get(childContext);
            // configInstance is declared on WorkerPoolRegistry, so it is written by reflection
            // against that class.
            Reflections.writeField(WorkerPoolRegistry.class, "configInstance", registry, value);
         } catch (RuntimeException e) {
            throw rethrow(new RuntimeException("Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.configInstance", e));
         }
         
         try {
            Object provider = this.injectProviderSupplier3.get();
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
            Object value = ((InjectableReferenceProvider)provider).get(childContext);
            // WorkerPoolRegistry declares its own executionHolder, separate from the subclass
            // field set above; it is filled from the third supplier.
            Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", registry, value);
         } catch (RuntimeException e) {
            throw rethrow(new RuntimeException("Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.executionHolder", e));
         }
         
         return registry;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   private QuarkusWorkerPoolRegistry_ClientProxy proxy() {
      try {
         QuarkusWorkerPoolRegistry_ClientProxy current = this.proxy;
         // No lock is taken, so concurrent first calls may each build a proxy; the last one
         // written is kept and reused afterwards.
         if (current == null) {
            current = new QuarkusWorkerPoolRegistry_ClientProxy(this);
            this.proxy = current;
         }
         
         return current;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public QuarkusWorkerPoolRegistry_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier3) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         this.injectProviderSupplier1 = injectProviderSupplier1;
         Set defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         // Types are loaded through the thread context class loader, so it must be able to see
         // Config and Instance when the bean is built.
         Type[] typeArguments = new Type[]{Class.forName("org.eclipse.microprofile.config.Config", true, Thread.currentThread().getContextClassLoader())};
         ParameterizedTypeImpl instanceType = new ParameterizedTypeImpl(Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader()), typeArguments);
         HashSet annotations = new HashSet();
         annotations.add(InjectLiteral.INSTANCE);
         Field configInstanceField = Reflections.findField(WorkerPoolRegistry.class, "configInstance");
         // The bean itself and the configInstance field are passed so the provided Instance knows
         // the injection point it serves.
         InstanceProvider instanceProvider = new InstanceProvider(instanceType, defaultQualifiers, this, annotations, configInstanceField, -1);
         this.injectProviderSupplier2 = (Supplier)(new FixedValueSupplier(instanceProvider));
         this.injectProviderSupplier3 = injectProviderSupplier3;
         // The bean can be looked up as the registry class, its WorkerPoolRegistry superclass or
         // Object.
         HashSet beanTypes = new HashSet();
         beanTypes.add(Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry", true, contextClassLoader));
         beanTypes.add(Class.forName("io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry", true, contextClassLoader));
         beanTypes.add(Class.forName("java.lang.Object", true, contextClassLoader));
         this.types = Collections.unmodifiableSet(beanTypes);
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
   
   public Object get() {
      try {
         // As a Supplier the bean yields itself, so it can serve where a provider supplier is
         // expected.
         return this;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public QuarkusWorkerPoolRegistry get(CreationalContext context) {
      try {
         // Returns the shared client proxy rather than a new registry; the context argument is not
         // used.
         return (QuarkusWorkerPoolRegistry)this.proxy();
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   // Rethrows any throwable without having to declare checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets checked throwables pass undeclared; the RuntimeException return
      // type only lets callers write throw rethrow(e).
      throw (T) thrown;
   }
}
