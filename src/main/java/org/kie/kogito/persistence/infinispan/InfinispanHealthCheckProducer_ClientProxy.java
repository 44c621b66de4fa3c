/*
 * Subclasses InfinispanHealthCheckProducer so it can be injected in its place, and passes
 * infinispanHealthCheck and toString on to the instance held by the application scope context. The
 * context is fetched once in the constructor; arc$delegate then looks up, or first creates, the
 * instance on every call.
 */
package org.kie.kogito.persistence.infinispan;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

import org.kie.kogito.infinispan.health.InfinispanHealthCheck;

public class InfinispanHealthCheckProducer_ClientProxy extends InfinispanHealthCheckProducer implements ClientProxy{

    private final InjectableContext context;
    private final InfinispanHealthCheckProducer_Bean bean;

    @Override
	public InjectableBean arc_bean() {
		return (InjectableBean)bean;
	}

	@Override
	public String toString() {
		if (this.bean != null)
			return arc$delegate().toString();
		else
			return super.toString();
	}

	@Override
	public Object arc_contextualInstance() {
		return arc$delegate();
	}

	public InfinispanHealthCheckProducer_ClientProxy(InfinispanHealthCheckProducer_Bean bean) {
		this.bean = bean;
		context = Arc.container().getActiveContext(bean.getScope());
	}

	/**
	 * cacheManagers goes unchanged to the contextual instance; the superclass method runs only
	 * when the bean field is null.
	 */
	@Override
	public InfinispanHealthCheck infinispanHealthCheck(Instance cacheManagers) {
		if (this.bean != null)
			return arc$delegate().infinispanHealthCheck(cacheManagers);
		else
			return super.infinispanHealthCheck(cacheManagers);
	}

	private InfinispanHealthCheckProducer arc$delegate()
    {
        InfinispanHealthCheckProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        // The one-argument get only returns an existing instance; a null result leads to the
        // two-argument get, which creates it with a fresh creational context.
        java.lang.Object instance = context.get((Contextual)bean);
        if (instance == null)
        {
            CreationalContextImpl<InfinispanHealthCheckProducer> creationalContext = new CreationalContextImpl((Contextual)bean);
            instance = context.get((Contextual)bean, (CreationalContext)creationalContext);
        }
        return (InfinispanHealthCheckProducer)instance;
    }
}
