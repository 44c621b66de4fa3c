/*
 * Stands in for a QuarkusWorkerPoolRegistry instance by forwarding each public call to the
 * instance held in the bean's active context. The context is looked up once in the constructor,
 * while delegate() resolves the contextual instance on every call and creates it through a new
 * CreationalContextImpl when the context holds none yet. Each forwarding method falls back to the
 * superclass body when bean is null, and every throwable is passed on unwrapped via rethrow.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.mutiny.Uni;
import io.vertx.core.Handler;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.AnnotatedType;

public class QuarkusWorkerPoolRegistry_ClientProxy extends QuarkusWorkerPoolRegistry implements ClientProxy {
   /**
    * Captured once at construction for the bean's scope and never looked up again.
    */
   private final InjectableContext context;
   private final QuarkusWorkerPoolRegistry_Bean bean;
   
   public QuarkusWorkerPoolRegistry_ClientProxy(QuarkusWorkerPoolRegistry_Bean bean) {
      this.bean = bean;
      // Requires Arc.container() to be running and a context for bean.getScope() to be active when
      // the proxy is built.
      this.context = Arc.container().getActiveContext(bean.getScope());
   }
   
   public InjectableBean arc_bean() {
      return this.bean;
   }
   
   /**
    * Returns the real instance behind the proxy, resolving or creating it just as the forwarded
    * calls do.
    */
   public Object arc_contextualInstance() {
      try {
         return this.delegate();
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   public void analyzeWorker(AnnotatedType type) {
      // bean is null only before the constructor assigns it, such as while the superclass
      // constructor runs, so calls made then go to the inherited implementation.
      if (this.bean != null) {
         try {
            this.delegate().analyzeWorker(type);
         } catch (Throwable e) {
            throw rethrow(e);
         }
      } else {
         super.analyzeWorker(type);
      }
   }
   
   public void defineWorker(String className, String method, String poolName) {
      if (this.bean != null) {
         try {
            this.delegate().defineWorker(className, method, poolName);
         } catch (Throwable e) {
            throw rethrow(e);
         }
      } else {
         super.defineWorker(className, method, poolName);
      }
   }
   
   public void terminate(Object event) {
      if (this.bean != null) {
         try {
            this.delegate().terminate(event);
         } catch (Throwable e) {
            throw rethrow(e);
         }
      } else {
         super.terminate(event);
      }
   }
   
   public Uni executeWork(Handler blockingCodeHandler, String workerName, boolean ordered) {
      if (this.bean != null) {
         try {
            return this.delegate().executeWork(blockingCodeHandler, workerName, ordered);
         } catch (Throwable e) {
            throw rethrow(e);
         }
      } else {
         return super.executeWork(blockingCodeHandler, workerName, ordered);
      }
   }
   
   private QuarkusWorkerPoolRegistry delegate() {
      try {
         QuarkusWorkerPoolRegistry_Bean currentBean = this.bean;
         InjectableContext currentContext = this.context;
         // The one-argument get returns an existing instance or null without creating one, so a
         // creational context is built only when nothing exists yet and an existing instance is
         // reused.
         QuarkusWorkerPoolRegistry instance = (QuarkusWorkerPoolRegistry)((Context)currentContext).get((Contextual)currentBean);
         if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)currentBean);
            instance = (QuarkusWorkerPoolRegistry)((Context)currentContext).get((Contextual)currentBean, (CreationalContext)creationalContext);
         }
         
         return instance;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   /**
    * Also forwarded, so the text describes the contextual instance rather than the proxy.
    */
   public String toString() {
      try {
         if (this.bean != null) {
            String result = this.delegate().toString();
            return result;
         } else {
            String result = super.toString();
            return result;
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
   
   // Rethrows any throwable without having to declare checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable propagates unchanged; callers
      // write throw rethrow(e) only to satisfy the compiler, since this never returns normally.
      throw (T) thrown;
   }
}
