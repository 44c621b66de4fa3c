/*
 * Stands in for a Producer by forwarding each call to the instance held by the bean's scope
 * context. The constructor fetches that context once, and arc$delegate then finds or makes the
 * instance on every forwarded call.
 */
package org.kie.kogito.persistence.api.factory;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.persistence.api.StorageService;

public class Producer_ClientProxy extends Producer implements ClientProxy{

	private final InjectableContext context;
	private final Producer_Bean bean;

	public Producer_ClientProxy(Producer_Bean bean) {
		this.bean = bean;
		// The context is taken for the bean's scope once, here, and reused for every later lookup.
		context = Arc.container().getActiveContext(bean.getScope());
	}

	@Override
	public Object arc_contextualInstance() {
		return arc$delegate();
	}

	@Override
	public InjectableBean arc_bean() {
		return (InjectableBean)bean;
	}

	@Override
	public String toString()
	{
		if (this.bean != null)
			return arc$delegate().toString();
		else
			return super.toString();
	}

	@Override
	public StorageService cacheService() {
		if (this.bean != null)
			return arc$delegate().cacheService();
		else
			return super.cacheService();
	}

	/**
	 * Asks the context for an existing instance first; only a null result leads to a new
	 * creational context and the two-argument get, which makes the instance.
	 */
	private Producer arc$delegate()
	{
		InjectableContext context = this.context;
		Producer_Bean bean = this.bean;
		Object createdInstance = context.get((Contextual)bean);
		if (createdInstance == null)
		{
			CreationalContextImpl creationContext = new CreationalContextImpl((Contextual)bean);
			createdInstance = context.get((Contextual)bean, (CreationalContext)creationContext);
		}
		return (Producer)createdInstance;
	}

}
