/*
 * Subclasses SmallRyeContextPropagationProvider so it can be used in its place, forwarding
 * initialize, getAllThreadContext, getAllManagedExecutor and toString to the contextual instance
 * found through delegate. delegate looks the instance up in the context captured at construction.
 * Only when none exists does it ask that context again with a new creational context, so that one
 * can be created.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.concurrent.ExecutorService;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeContextPropagationProvider_ClientProxy extends SmallRyeContextPropagationProvider implements ClientProxy {

    private final SmallRyeContextPropagationProvider_Bean bean;
    private final InjectableContext context;

    public SmallRyeContextPropagationProvider_ClientProxy(SmallRyeContextPropagationProvider_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    void initialize(ExecutorService executorService) {
        // bean is null only while the superclass constructor is still running, because this class
        // assigns its fields after that constructor returns; such calls fall back to the inherited
        // method.
        if (bean != null) {
            delegate().initialize(executorService);
            return;
        }
        super.initialize(executorService);
    }

    @Override
    public ThreadContext getAllThreadContext() {
        if (bean != null) {
            return delegate().getAllThreadContext();
        }
        return super.getAllThreadContext();
    }

    @Override
    public ManagedExecutor getAllManagedExecutor() {
        if (bean != null) {
            return delegate().getAllManagedExecutor();
        }
        return super.getAllManagedExecutor();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    private SmallRyeContextPropagationProvider delegate() {
        InjectableBean bean = this.bean;
        Object instance = context.get(bean);
        // An existing instance is returned at once; the second get is reached only when the
        // context has none.
        if (instance != null) {
            return (SmallRyeContextPropagationProvider) instance;
        }
        CreationalContext creationalContext = new CreationalContextImpl(bean);
        return (SmallRyeContextPropagationProvider) context.get(bean, creationalContext);
    }
}
