/*
 * Describes a bean whose String[] value comes from calling getCommandLineArgs on the declaring
 * CommandLineArgumentsProducer bean. The constructor fixes the types and qualifiers once. Each
 * create resolves the declaring bean through the supplier, unwraps its client proxy and calls the
 * method. get(CreationalContext) wraps create with dependent tracking.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.GenericArrayTypeImpl;
import io.quarkus.runtime.annotations.CommandLineArguments_Shared_AnnotationLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

public class CommandLineArgumentsProducer_ProducerMethod_getCommandLineArgs_fcffb0711c3031ac5af6b7cdefb4d990a1f6c810_Bean implements InjectableBean<String[]>, Supplier {

    /**
     * Yields the declaring bean; create also casts its result to an InjectableReferenceProvider
     * whose get returns a ClientProxy.
     */
    private final Supplier declaringProviderSupplier;

    private final Set<Annotation> qualifiers;
    private final Set<Type> types;

  @Override
    public Set<Type> getTypes() {
        return types;
    }
    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }
    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean)declaringProviderSupplier.get();
    }
    @SuppressWarnings("all")
    @Override
    public String getIdentifier() {
        return "f447fdf257d3038385b5feaae4eab95076bb7b59";
    }

    @SuppressWarnings("unchecked") 
    public CommandLineArgumentsProducer_ProducerMethod_getCommandLineArgs_fcffb0711c3031ac5af6b7cdefb4d990a1f6c810_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set<Type> types = new HashSet<>();
            // Wrapping String in a generic array type gives the String[] bean type, and Object is
            // added alongside it.
            types.add(new GenericArrayTypeImpl((Type) Class.forName("java.lang.String", true, cl)));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
            Set<Annotation> qualifiers = new HashSet<>();
            qualifiers.add(new CommandLineArguments_Shared_AnnotationLiteral());
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        } catch (Throwable e) { throw rethrow(e); }
    }
    @Override
    public String[] create(CreationalContext<String[]> context) {
        final CreationalContextImpl<String[]> ctx = new CreationalContextImpl<>(this);
        // The caller's context is not passed on: a fresh CreationalContextImpl bound to this bean
        // fetches the producer's client proxy, whose arc_contextualInstance is the instance
        // called.
        return ((CommandLineArgumentsProducer) ((ClientProxy)((InjectableReferenceProvider) declaringProviderSupplier.get()).get(ctx)).arc_contextualInstance()).getCommandLineArgs();
    }
    @Override
    public Class getBeanClass() {
        return CommandLineArgumentsProducer.class;
    }
    @Override
    public Object get() {
        return this;
    }
    @Override
    public String[] get(CreationalContext creationalContext) {
      String[] instance = create(creationalContext);
      CreationalContextImpl ctx = (CreationalContextImpl)creationalContext;
      // The argument must be a CreationalContextImpl or the cast throws; with no dependent
      // instances, the array is returned without being registered with a parent.
      if (!ctx.hasDependentInstances()) {
        return instance;
      }
      CreationalContextImpl.addDependencyToParent((InjectableBean)this, instance, creationalContext);
      return instance;
    }

    /**
     * Rethrows t unchanged, since the cast to the erased type parameter is unchecked; the declared
     * return type lets the constructor write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
