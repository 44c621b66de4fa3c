/*
 * Exposes the result of Producer.cacheService() as a StorageService bean with types StorageService
 * and Object. create() gets a reference to the declaring Producer bean through the supplied
 * provider, unwraps its client proxy and calls cacheService() on the real instance.
 * get(CreationalContext) wraps create() and records the result with the parent context when that
 * context tracks dependents.
 */
package org.kie.kogito.persistence.api.factory;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.persistence.api.StorageService;

public class Producer_ProducerMethod_cacheService_90520a5692ba766bb34ce638a1fdc46e3e55067d_Bean implements InjectableBean,Supplier {

	/**
	 * Whatever this supplies must be both an InjectableReferenceProvider, which create() relies
	 * on, and an InjectableBean, which getDeclaringBean() relies on.
	 */
	private final Supplier declaringProviderSupplier;

	private final Set types;

	@Override
	public StorageService create(CreationalContext context) {
		// A fresh context is used for looking up the declaring bean, separate from the caller's
		// context.
		CreationalContextImpl creationalContextImpl = new CreationalContextImpl((Contextual)this);

		// arc_contextualInstance() unwraps the proxy, so cacheService() runs on the Producer whose
		// cacheServices and storageType were injected.
		return ((Producer)(((ClientProxy)(((InjectableReferenceProvider)declaringProviderSupplier
				.get()).get((CreationalContext)creationalContextImpl))).arc_contextualInstance())).cacheService();
	}

	public Producer_ProducerMethod_cacheService_90520a5692ba766bb34ce638a1fdc46e3e55067d_Bean(Supplier supplier) {
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			this.declaringProviderSupplier = supplier;

			HashSet hashSet = new HashSet();
			Class clazz0 = Class.forName("org.kie.kogito.persistence.api.StorageService", true,
					contextClassLoader);
			hashSet.add(clazz0);
			Class clazz1 = Class.forName("java.lang.Object", true, contextClassLoader);
			hashSet.add(clazz1);
			this.types = Collections.unmodifiableSet(hashSet);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public Object get() {
		return this;
	}

	@Override
	public StorageService get(CreationalContext creationalContext) {
		StorageService storageService = create(creationalContext);
		// The cast requires the container's CreationalContextImpl; registration with the parent
		// happens only when that context reports dependent instances.
		if (!((CreationalContextImpl)creationalContext).hasDependentInstances()) {
			return storageService;
		}
		CreationalContextImpl.addDependencyToParent((InjectableBean)this, storageService, creationalContext);
		return storageService;
	}

	@Override
	public String getIdentifier() {
		return "eab98353764b4b03793a371060db159754cd38fb";
	}

	@Override
	public Set getTypes() {
		return types;
	}

	@Override
	public Class getBeanClass() {
		return Producer.class;
	}

	@Override
	public InjectableBean getDeclaringBean() {
		return (InjectableBean)declaringProviderSupplier.get();
	}

	// Throws any throwable without having to declare checked exceptions
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T)t;
	}
}
