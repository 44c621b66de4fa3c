/*
 * Describes the singleton-scoped RegisterSerializersAndDeserializersCustomizer to the container.
 * Unlike the dependent beans, get(CreationalContext) does not call create itself: it asks
 * Arc.container() for the active Singleton context and requests this bean from it with a new
 * creational context, so that context decides whether an existing instance is reused or create is
 * invoked. create simply calls the no-argument constructor. The type closure holds the class,
 * ObjectMapperCustomizer, Comparable<ObjectMapperCustomizer> and Object.
 */
package io.quarkus.jackson.customizer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RegisterSerializersAndDeserializersCustomizer_Bean implements InjectableBean, Supplier {

    private final Set<Type> types;

    /**
     * The scope that get uses to choose the active context.
     */
    public Class getScope() {
        return Singleton.class;
    }

    public Object get() {
        return this;
    }

    @Override
    public RegisterSerializersAndDeserializersCustomizer create(CreationalContext creationalContext) {
        return new RegisterSerializersAndDeserializersCustomizer();
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public RegisterSerializersAndDeserializersCustomizer get(CreationalContext creationalContext) {
        // The creationalContext argument is not used; a new CreationalContextImpl for this bean is
        // passed to the singleton context instead.
        return (RegisterSerializersAndDeserializersCustomizer) Arc.container().getActiveContext(getScope()).get(this, new CreationalContextImpl(this));
    }

    @Override
    public Class getBeanClass() {
        return RegisterSerializersAndDeserializersCustomizer.class;
    }

    @Override
    public String getIdentifier() {
        return "fa01c1511a5093e7091f7f1aaf486740f49a1ec2";
    }

    public RegisterSerializersAndDeserializersCustomizer_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("io.quarkus.jackson.customizer.RegisterSerializersAndDeserializersCustomizer", true, classLoader));
            types.add(Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", true, classLoader));
            // Comparable is parameterized by ObjectMapperCustomizer, so the bean matches that
            // generic type as well as the raw interface.
            types.add(new ParameterizedTypeImpl(Class.forName("java.lang.Comparable", true, classLoader),
                    Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", true, classLoader)));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught here; errors raised while initializing a
            // loaded class propagate as they are.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
