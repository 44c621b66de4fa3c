/*
 * Exposes InfinispanHealthCheckProducer.infinispanHealthCheck(Instance<RemoteCacheManager>) as a
 * bean typed HealthCheck, InfinispanHealthCheck and Object, qualified @Readiness and @Any. The
 * constructor prepares an InstanceProvider for the method's only parameter and fixes the type and
 * qualifier sets. create() resolves the declaring producer through its client proxy, obtains the
 * Instance argument through that provider and calls the method. get(CreationalContext) wraps
 * create() and ties the result to the parent context when dependents are tracked.
 */
package org.kie.kogito.persistence.infinispan;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;

import org.eclipse.microprofile.health.Readiness_Shared_AnnotationLiteral;
import org.kie.kogito.infinispan.health.InfinispanHealthCheck;

public class InfinispanHealthCheckProducer_ProducerMethod_infinispanHealthCheck_c8651072b28000c254c589367fd17cf24b586679_Bean implements InjectableBean,Supplier{
	 /**
	  * Must supply an object that is both an InjectableReferenceProvider, used in create(), and an
	  * InjectableBean, used in getDeclaringBean().
	  */
	 private final Supplier declaringProviderSupplier;

	    private final Set qualifiers;

	    private final Set types;

	    /**
	     * Provider for the single Instance<RemoteCacheManager> argument, reused across create()
	     * calls.
	     */
	    private final Supplier injectProviderSupplier1;

	    /**
	     * The cast needs the container's CreationalContextImpl; the result is added to the parent
	     * only when that context holds dependent instances.
	     */
	    public InfinispanHealthCheck get(CreationalContext context) {
	    	InfinispanHealthCheck infinispanHealthCheck = create(context);
	        if (!((CreationalContextImpl)context).hasDependentInstances()) {
	            return infinispanHealthCheck;
	        }
	        CreationalContextImpl.addDependencyToParent((InjectableBean)this, infinispanHealthCheck, context);
	        return infinispanHealthCheck;
	    }

	    @Override
	    public Class getBeanClass() {
	        return InfinispanHealthCheckProducer.class;
	    }

		public InfinispanHealthCheckProducer_ProducerMethod_infinispanHealthCheck_c8651072b28000c254c589367fd17cf24b586679_Bean(Supplier supplier) {
		        try {
		        	 ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		        	 declaringProviderSupplier=supplier;
		        	 // The parameter carries no qualifier, so the lookup requires the container's
		        	 // default injection-point qualifiers.
		        	 Set set3  = Qualifiers.IP_DEFAULT_QUALIFIERS;

		        	 Type[] arrayOfType1 = new Type[1];
		        	 // Together with Instance below, this forms the parameterized type
		        	 // Instance<RemoteCacheManager> of the injection point.
		        	 arrayOfType1[0] = (Type)Class.forName("org.infinispan.client.hotrod.RemoteCacheManager", true,
		        	          Thread.currentThread().getContextClassLoader());
		        	 Class clazz4 = Class.forName("javax.enterprise.inject.Instance", true,
		        	          Thread.currentThread().getContextClassLoader());
		        	        ParameterizedTypeImpl parameterizedTypeImpl = new ParameterizedTypeImpl((Type)clazz4,
		        	            arrayOfType1);
		        	 // Empty annotation set, since the parameter has no annotations.
		        	 HashSet hashSet = new HashSet();
		        	 Class[] params = new Class[1];
		        	 params[0]= Instance.class;
		        	 // Finds the producer method by name and its one Instance parameter; position
		        	 // 0 below marks that first parameter.
		        	 Method method  = Reflections.findMethod(InfinispanHealthCheckProducer.class,"infinispanHealthCheck",params);
		        	 InstanceProvider instanceProvider10 = new InstanceProvider(parameterizedTypeImpl, set3, (InjectableBean)this, hashSet, (Member)method, 0);
		        	 this.injectProviderSupplier1 = (FixedValueSupplier)new FixedValueSupplier<>((InjectableReferenceProvider)instanceProvider10);

		             // Bean types are HealthCheck, Object and InfinispanHealthCheck, so injection
		             // points of any of the three can receive this bean.
		             HashSet hashSet17 = new HashSet();
		             Class clazz19 = Class.forName("org.eclipse.microprofile.health.HealthCheck", true, contextClassLoader);
		             hashSet17.add(clazz19);
		             Class clazz20 = Class.forName("java.lang.Object", true, contextClassLoader);
		             hashSet17.add(clazz20);
		             Class clazz21 = Class.forName("org.kie.kogito.infinispan.health.InfinispanHealthCheck", true, contextClassLoader);
		             hashSet17.add(clazz21);

	             this.types = Collections.unmodifiableSet(hashSet17);
	             HashSet hashSet23 = new HashSet();
	             hashSet23.add(new Readiness_Shared_AnnotationLiteral());
	             hashSet23.add(Any.Literal.INSTANCE);
	             this.qualifiers = Collections.unmodifiableSet(hashSet23);
		        } catch (Throwable throwable) {
		            throw rethrow(throwable);
		        }
		    }

		    public Set getTypes() {
		        return this.types;
		    }

		    public Set getQualifiers() {
		        return this.qualifiers;
		    }

		    public String getIdentifier() {
		        return "de843dabe6549aff3f404927d9ff9e61f829d88d";
		    }

		    public InjectableBean getDeclaringBean() {
		        return (InjectableBean)this.declaringProviderSupplier.get();
		    }

		    /**
		     * Uses two contexts: a new one for the declaring-bean lookup and a child of the
		     * caller's context for the argument, so the argument's dependents follow the caller.
		     * The declaring bean is resolved before the argument.
		     */
		    public InfinispanHealthCheck create(CreationalContext context) {
		    	 CreationalContextImpl creationalContextImpl = new CreationalContextImpl((Contextual)this);

			        InfinispanHealthCheckProducer bean12 = (InfinispanHealthCheckProducer)(((ClientProxy)(((InjectableReferenceProvider)this.declaringProviderSupplier.get()).get((CreationalContext)creationalContextImpl))).arc_contextualInstance());
			        Object object2 = this.injectProviderSupplier1.get();
			        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)object2, (CreationalContext)context);
			        Object instance = ((InjectableReferenceProvider)object2).get((CreationalContext)childContext);
			        // Each call invokes the producer method again, so this method itself does no
			        // caching of the returned check.
			        return bean12.infinispanHealthCheck((Instance)instance);
		    }

		    public Object get() {
		        return this;
		    }

		    // Throws any throwable without having to declare checked exceptions
		    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
		    {
		        // Erasure turns the cast into a no-op, so checked exceptions from the
		        // constructor's Class.forName calls are thrown unchanged.
		        throw (T)t;
		    }
}
