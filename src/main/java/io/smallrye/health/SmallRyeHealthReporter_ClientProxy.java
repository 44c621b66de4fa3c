/*
 * Stands in for a SmallRyeHealthReporter. It subclasses the reporter and forwards each overridden
 * reporter method to the instance held by the bean's active context, creating that instance when
 * the context has none. The context is looked up once in the constructor from the bean's scope.
 * The target instance is fetched again on every call through arc$delegate, so the proxy never
 * stores it. Each forwarding method runs the superclass body only when bean is null.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.io.OutputStream;

import org.eclipse.microprofile.health.HealthCheck;

public class SmallRyeHealthReporter_ClientProxy extends SmallRyeHealthReporter implements ClientProxy {

    private final SmallRyeHealthReporter_Bean bean;

    private final InjectableContext context;

    public SmallRyeHealthReporter_ClientProxy(SmallRyeHealthReporter_Bean bean) {
        this.bean = bean;
        // The context is resolved once, here. This is the context active for the bean's scope when
        // the proxy is constructed. A null bean would already fail at bean.getScope().
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Returns the real reporter behind the proxy. Code that needs the instance rather than the
        // proxy calls this.
        return arc$delegate();
    }

    private SmallRyeHealthReporter arc$delegate() {
        SmallRyeHealthReporter_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Two-step lookup. The one-argument get returns the existing instance or null, and only on
        // null is the creating overload called with a new CreationalContextImpl for this bean.
        SmallRyeHealthReporter instance = (SmallRyeHealthReporter) context.get(bean);
        if (instance == null) {
            instance = (SmallRyeHealthReporter) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    void setUncheckedExceptionDataStyle(String uncheckedExceptionDataStyle) {
        // bean can be null only while the superclass constructor is still running, since it is a
        // final field set from a non-null argument. A call made in that window runs the superclass
        // body on the proxy itself.
        if (bean != null) {
            arc$delegate().setUncheckedExceptionDataStyle(uncheckedExceptionDataStyle);
            return;
        }
        super.setUncheckedExceptionDataStyle(uncheckedExceptionDataStyle);
    }

    @Override
    void setEmptyChecksOutcome(String emptyChecksOutcome) {
        if (bean != null) {
            arc$delegate().setEmptyChecksOutcome(emptyChecksOutcome);
            return;
        }
        super.setEmptyChecksOutcome(emptyChecksOutcome);
    }

    @Override
    public void reportHealth(OutputStream out, SmallRyeHealth health) {
        if (bean != null) {
            // The stream and health objects pass through unchanged, so the report is written to
            // out by the context's instance.
            arc$delegate().reportHealth(out, health);
            return;
        }
        super.reportHealth(out, health);
    }

    @Override
    public SmallRyeHealth getHealth() {
        if (bean != null) {
            return arc$delegate().getHealth();
        }
        return super.getHealth();
    }

    @Override
    public SmallRyeHealth getLiveness() {
        if (bean != null) {
            return arc$delegate().getLiveness();
        }
        return super.getLiveness();
    }

    @Override
    public SmallRyeHealth getReadiness() {
        if (bean != null) {
            return arc$delegate().getReadiness();
        }
        return super.getReadiness();
    }

    @Override
    public SmallRyeHealth getHealthGroup(String groupName) {
        if (bean != null) {
            return arc$delegate().getHealthGroup(groupName);
        }
        return super.getHealthGroup(groupName);
    }

    @Override
    public SmallRyeHealth getHealthGroups() {
        if (bean != null) {
            return arc$delegate().getHealthGroups();
        }
        return super.getHealthGroups();
    }

    @Override
    public void addHealthCheck(HealthCheck check) {
        if (bean != null) {
            arc$delegate().addHealthCheck(check);
            return;
        }
        // Forwarding keeps registered checks on the shared contextual instance. With a non-null
        // bean, the proxy's own inherited state is never touched.
        super.addHealthCheck(check);
    }

    @Override
    public void removeHealthCheck(HealthCheck check) {
        if (bean != null) {
            arc$delegate().removeHealthCheck(check);
            return;
        }
        super.removeHealthCheck(check);
    }

    @Override
    public String toString() {
        if (bean != null) {
            // toString forwards too, so printing the proxy shows the delegate's text instead of
            // the proxy's own.
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
