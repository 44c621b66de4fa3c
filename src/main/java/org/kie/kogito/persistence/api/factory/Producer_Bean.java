/*
 * Registers Producer with the Quarkus ArC container as an application-scoped bean and fills its
 * two injected fields. The constructor builds one injection provider per field: an
 * Instance<StorageService> lookup with @Any for cacheServices, and a String config value named
 * kogito.persistence.type for storageType. create() builds a bare Producer and assigns both fields
 * through those providers. get(CreationalContext) hands out a lazily built client proxy instead.
 * The constructor must finish before create() runs, because create() reads the provider suppliers
 * it sets.
 */
package org.kie.kogito.persistence.api.factory;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Any_Shared_AnnotationLiteral;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class Producer_Bean implements InjectableBean,Supplier {

	/**
	 * Bean types Producer and Object, wrapped unmodifiable so getTypes() callers cannot change
	 * them.
	 */
	private final Set types;
	/**
	 * Wrapped once in a FixedValueSupplier so every create() call reuses the same InstanceProvider
	 * for cacheServices.
	 */
	private final Supplier injectProviderSupplier1;
	private final Supplier injectProviderSupplier2;

	@Override
	public Producer get(CreationalContext context) {
		return (Producer)proxy();
	}

	/**
	 * The supplier argument is used only as the delegate behind the storageType injection point.
	 */
	public Producer_Bean(Supplier supplier) {
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

			HashSet hashSet = new HashSet();
			// Required qualifiers for the lookup: @Any, so the Instance can reach StorageService
			// beans whatever qualifiers they carry.
			hashSet.add(Any.Literal.INSTANCE);
			Class clazz2 = Class.forName("org.kie.kogito.persistence.api.StorageService", true,
					Thread.currentThread().getContextClassLoader());
			Type[] arrayOfType1 = new Type[1];
			arrayOfType1[0] = (Type)clazz2;
			Class clazz4 = Class.forName("javax.enterprise.inject.Instance", true,
					Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl parameterizedTypeImpl = new ParameterizedTypeImpl((Type)clazz4,
					arrayOfType1);

			// Annotations actually present on the field (@Any and @Inject), kept apart from the
			// required-qualifier set above.
			HashSet hashSet6 = new HashSet();
			hashSet6.add(new Any_Shared_AnnotationLiteral());
			hashSet6.add(InjectLiteral.INSTANCE);
			Field field10 = Reflections.findField(Producer.class, "cacheServices");
			// -1 is passed as the position because the injection point is a field, not a method
			// parameter.
			InstanceProvider instanceProvider11 = new InstanceProvider(parameterizedTypeImpl,
					(Set)hashSet, (InjectableBean)this, (Set)hashSet6, (Member)field10, -1);
			this.injectProviderSupplier1 = (FixedValueSupplier)new FixedValueSupplier<>((InjectableReferenceProvider)instanceProvider11);

			// Qualifier set for the config value; the annotation literal carries the property name
			// kogito.persistence.type.
			HashSet hashSet13 = new HashSet();
			hashSet13.add(new ConfigProperty_Shared_AnnotationLiteral(
					"org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.persistence.type"));

			// Same qualifier plus @Inject, describing the field's full annotation list.
			HashSet hashSet16 = new HashSet();
			hashSet16.add(new ConfigProperty_Shared_AnnotationLiteral(
					"org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.persistence.type"));
			hashSet16.add(InjectLiteral.INSTANCE);
			Field field20 = Reflections.findField(Producer.class, "storageType");
			Class clazz21 = Class.forName("java.lang.String", true, contextClassLoader);
			CurrentInjectionPointProvider currentInjectionPointProvider22 = new CurrentInjectionPointProvider(
					(InjectableBean)this, supplier, (Type)clazz21,
					(Set)hashSet13, (Set)hashSet16, (Member)field20, -1);
			this.injectProviderSupplier2 = (FixedValueSupplier)new FixedValueSupplier<>(
					(InjectableReferenceProvider)currentInjectionPointProvider22);

			HashSet hashSet23 = new HashSet();
			Class clazz25 = Class.forName("org.kie.kogito.persistence.api.factory.Producer", true,
					contextClassLoader);
			hashSet23.add(clazz25);
			Class clazz26 = Class.forName("java.lang.Object", true, contextClassLoader);
			hashSet23.add(clazz26);
			this.types = Collections.unmodifiableSet(hashSet23);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public Class getBeanClass() {
		return Producer.class;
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
	public Producer create(CreationalContext context) {
		try {
			Producer producer = new Producer();

			try {
				Object object1 = injectProviderSupplier1.get();
				CreationalContextImpl creationalContextImpl2 = CreationalContextImpl.child(
						(InjectableReferenceProvider)object1, (CreationalContext)context);
				// Stores the Instance itself, so StorageService beans are resolved only when
				// Producer iterates or selects from it.
				producer.cacheServices = (Instance)((InjectableReferenceProvider)object1).get((CreationalContext)creationalContextImpl2);
			} catch (RuntimeException runtimeException) {
				throw rethrow((Throwable)new RuntimeException(
						"Error injecting javax.enterprise.inject.Instance<org.kie.kogito.persistence.api.StorageService> org.kie.kogito.persistence.api.factory.Producer.cacheServices",
						(Throwable)runtimeException));
			}

			try {
				Object object1 = injectProviderSupplier2.get();
				CreationalContextImpl creationalContextImpl2 = CreationalContextImpl.child((InjectableReferenceProvider)object1,
						(CreationalContext)context);
				producer.storageType = (String)((InjectableReferenceProvider)object1).get((CreationalContext)creationalContextImpl2);
			} catch (RuntimeException runtimeException) {
				throw rethrow((Throwable)new RuntimeException(
						"Error injecting java.lang.String org.kie.kogito.persistence.api.factory.Producer.storageType",
						(Throwable)runtimeException));
			}

			return producer;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public String getIdentifier() {
		return "f0e9075f98af1c9d9bd59b9d2f4b26b3ce912629";
	}

	@Override
	public Object get() {
		return this;
	}

	/**
	 * Cached client proxy; volatile so a proxy stored by one thread is visible to others.
	 */
	private volatile Producer_ClientProxy proxy;

	private Producer_ClientProxy proxy()
	{
		// Reads the field once into a local; if two threads race, each may build a proxy and the
		// later write stays cached.
		Producer_ClientProxy clientProxy = proxy;
		if (clientProxy == null)
		{
			clientProxy = new Producer_ClientProxy((Producer_Bean)this);
			proxy = clientProxy;
		}
		return clientProxy;
	}

	// Throws any throwable without having to declare checked exceptions
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		// The cast to T is erased, so the original throwable is thrown as-is. The RuntimeException
		// return type only lets callers write "throw rethrow(...)".
		throw (T)t;
	}

}
