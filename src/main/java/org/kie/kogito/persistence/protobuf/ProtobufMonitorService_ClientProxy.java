/*
 * Forwards calls to a ProtobufMonitorService instance taken from the active context of the bean's
 * scope, so callers hold this proxy rather than the instance itself. The context is looked up
 * once, in the constructor, from the bean's scope. Each forwarded call then asks that context for
 * the current instance. While the bean field is null, the startup, shutdown and toString calls run
 * the inherited behavior instead of forwarding.
 */
package org.kie.kogito.persistence.protobuf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;

public class ProtobufMonitorService_ClientProxy extends ProtobufMonitorService implements ClientProxy {

    private final InjectableContext context;

    private final ProtobufMonitorService_Bean bean;

    private ProtobufMonitorService arcDelegate() {
        ProtobufMonitorService_Bean _bean = this.bean;
        InjectableContext ctx = this.context;
        // A null result means the context holds no instance yet, so one is created with a new
        // creational context for this bean.
        Object instance = ctx.get(_bean);
        if (instance == null) {
            CreationalContextImpl<ProtobufMonitorService> creationalContext = new CreationalContextImpl(_bean);
            instance = ctx.get(_bean, creationalContext);
        }

        return (ProtobufMonitorService) instance;
    }

    public InjectableBean arc_bean() {
        return (InjectableBean) this.bean;
    }

    public void onStart(StartupEvent event) {
        if (this.bean != null) {
            this.arcDelegate().onStart(event);
        } else {
            super.onStart(event);
        }

    }

    public String toString() {
        return this.bean != null ? this.arcDelegate().toString() : super.toString();
    }

    public ProtobufMonitorService_ClientProxy(ProtobufMonitorService_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    public Object arc_contextualInstance() {
        return this.arcDelegate();
    }

    public void onStop(ShutdownEvent event) {
        if (this.bean != null) {
            this.arcDelegate().onStop(event);
        } else {
            super.onStop(event);
        }

    }
}
