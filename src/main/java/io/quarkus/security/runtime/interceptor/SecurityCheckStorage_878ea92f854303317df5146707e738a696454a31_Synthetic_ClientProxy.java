/*
 * Stands in for the application-scoped SecurityCheckStorage: getSecurityCheck and toString both
 * resolve the contextual instance through delegate and forward the call to it. delegate first asks
 * the stored context for an existing instance. Only when none exists does it ask again with a new
 * creational context built from the bean, so the context can create one.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

import java.lang.reflect.Method;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy implements ClientProxy, SecurityCheckStorage {

    private final InjectableContext context;
    private final SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean bean;

    public SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy(SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean bean) {
        this.bean = bean;
        // The context is looked up once here and reused by every later delegate call.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return (InjectableBean) this.bean;
    }

    @Override
    public Object arc_contextualInstance() {
        return this.delegate();
    }

    @Override
    public SecurityCheck getSecurityCheck(Method method) {
        return this.delegate().getSecurityCheck(method);
    }

    public String toString() {
        return this.delegate().toString();
    }

    private SecurityCheckStorage delegate() {
        SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean bean = this.bean;
        Object instance = this.context.get((Contextual) bean);
        // Null means no instance exists yet in this context; the second get is the one that may
        // create it.
        if (instance == null) {
            CreationalContextImpl creationalContextImpl = new CreationalContextImpl(bean);
            instance = this.context.get((Contextual) bean, (CreationalContext) creationalContextImpl);
        }
        return (SecurityCheckStorage) instance;
    }
}
