/*
 * Describes the InfinispanHealthCheckProducer bean to the container: its class, application scope,
 * bean types and identifier. create makes a fresh producer, while get hands out one lazily built
 * client proxy that reaches the real instance on each call.
 */
package org.kie.kogito.persistence.infinispan;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class InfinispanHealthCheckProducer_Bean implements InjectableBean,Supplier {

	private final Set types;
	@Override
	public InfinispanHealthCheckProducer create(CreationalContext context) {
		return new InfinispanHealthCheckProducer();
	}

	@Override
	public Class getBeanClass() {
		return InfinispanHealthCheckProducer.class;
	}

	/**
	 * Built on first request and reused after that; volatile so a reading thread sees a fully
	 * constructed proxy.
	 */
	private volatile InfinispanHealthCheckProducer_ClientProxy proxy;
    private InfinispanHealthCheckProducer_ClientProxy proxy()
    {
        InfinispanHealthCheckProducer_ClientProxy proxy = this.proxy;
        if (proxy == null)
        {
            proxy = new InfinispanHealthCheckProducer_ClientProxy((InfinispanHealthCheckProducer_Bean)this);
            this.proxy = proxy;
        }
        return proxy;
    }

	/**
	 * Returns the shared proxy, not a value from create.
	 */
	@Override
	public InfinispanHealthCheckProducer get(CreationalContext context) {
		return (InfinispanHealthCheckProducer)proxy();
	}

	@Override
	public Set getTypes() {
		return types;
	}

	@Override
	public Class getScope() {
		return ApplicationScoped.class;
	}

	@Override
	public String getIdentifier() {
		return "6fce68014b4cb0159b82c328e2a63d79e9cd2d1b";
	}

	/**
	 * Loads the producer class and Object with the thread's context class loader, so the
	 * unmodifiable types set holds exactly these two classes.
	 */
	public InfinispanHealthCheckProducer_Bean() {
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			 HashSet hashSet = new HashSet();
	            Class clazz0 = Class.forName("org.kie.kogito.persistence.infinispan.InfinispanHealthCheckProducer", true, contextClassLoader);
	            hashSet.add(clazz0);
	            Class clazz1 = Class.forName("java.lang.Object", true, contextClassLoader);
	            hashSet.add(clazz1);
	            types = Collections.unmodifiableSet(hashSet);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public Object get() {
		return this;
	}

	// Throws any throwable without having to declare checked exceptions
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T)t;
    }

}
