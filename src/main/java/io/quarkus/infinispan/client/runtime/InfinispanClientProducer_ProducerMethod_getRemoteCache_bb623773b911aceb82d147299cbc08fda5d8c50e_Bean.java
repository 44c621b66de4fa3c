/*
 * Describes a producer-method bean yielding a RemoteCache through
 * InfinispanClientProducer.getRemoteCache(InjectionPoint, RemoteCacheManager). create resolves the
 * declaring instance through a fresh context and its client proxy, then obtains the InjectionPoint
 * from an InjectionPointProvider and the RemoteCacheManager from the constructor's second
 * supplier, each with a child of the caller's context, and passes both to the producer. The bean
 * carries a Remote literal and Any as qualifiers. Its types are RemoteCache and four of its
 * supertypes, each parameterized by type variables K and V bounded by Object, plus Lifecycle,
 * TransactionalCache and Object as raw classes. get(CreationalContext) links the cache to the
 * parent only when the parent has dependents.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;
import io.quarkus.infinispan.client.Remote_Shared_AnnotationLiteral;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.InjectionPoint;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;

public class InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean implements InjectableBean, Supplier {

    /**
     * Yields the declaring InfinispanClientProducer bean, used by create and getDeclaringBean.
     */
    private final Supplier declaringProviderSupplier;

    /**
     * Wraps one InjectionPointProvider created in the constructor, so every create call uses that
     * same provider.
     */
    private final Supplier injectProviderSupplier1;

    /**
     * Supplier passed in by the caller; create casts its result to InjectableReferenceProvider and
     * the value it provides to RemoteCacheManager.
     */
    private final Supplier injectProviderSupplier2;

    /**
     * Unmodifiable set of the two qualifiers built in the constructor.
     */
    private final Set qualifiers;

    /**
     * Unmodifiable type closure; K and V stay type variables, so the bean matches the listed types
     * for any key and value types.
     */
    private final Set types;

    @Override
    public RemoteCache create(CreationalContext context) {
        // Fresh context for this bean, used only for the declaring-bean lookup.
        CreationalContextImpl creationalContextImpl = new CreationalContextImpl((Contextual) this);
        InfinispanClientProducer declaring = (InfinispanClientProducer) (((ClientProxy) (((InjectableReferenceProvider) declaringProviderSupplier
                .get()).get((CreationalContext) creationalContextImpl))).arc_contextualInstance());
        InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
        // The injection point is fetched with a child of the caller's context, not the fresh one
        // above.
        InjectionPoint injectionPoint = (InjectionPoint) injectProvider1.get(CreationalContextImpl.child(injectProvider1, context));
        InjectableReferenceProvider injectProvider2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
        // The manager is resolved on every create, each time with its own child of the caller's
        // context.
        RemoteCacheManager remoteCacheManager = (RemoteCacheManager) injectProvider2.get(CreationalContextImpl.child(injectProvider2, context));
        // Argument order matches the producer's parameters: injection point first, then the
        // manager.
        return declaring.getRemoteCache(injectionPoint, remoteCacheManager);
    }

    public InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean(Supplier supplier, Supplier remoteCacheManagerSupplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = supplier;
            this.injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
            this.injectProviderSupplier2 = remoteCacheManagerSupplier;

            // One array of the two type variables is shared by all five parameterized types below.
            Type[] typeArguments = new Type[] {
                    new TypeVariableImpl("K", Class.forName("java.lang.Object", true, contextClassLoader)),
                    new TypeVariableImpl("V", Class.forName("java.lang.Object", true, contextClassLoader)) };
            HashSet hashSet = new HashSet();
            hashSet.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.client.hotrod.RemoteCache", true, contextClassLoader), typeArguments));
            hashSet.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.commons.api.BasicCache", true, contextClassLoader), typeArguments));
            hashSet.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.commons.api.AsyncCache", true, contextClassLoader), typeArguments));
            hashSet.add(new ParameterizedTypeImpl(Class.forName("java.util.concurrent.ConcurrentMap", true, contextClassLoader), typeArguments));
            hashSet.add(new ParameterizedTypeImpl(Class.forName("java.util.Map", true, contextClassLoader), typeArguments));
            // Lifecycle and TransactionalCache are added as raw classes, without type arguments.
            hashSet.add(Class.forName("org.infinispan.commons.api.Lifecycle", true, contextClassLoader));
            hashSet.add(Class.forName("org.infinispan.commons.api.TransactionalCache", true, contextClassLoader));
            hashSet.add(Class.forName("java.lang.Object", true, contextClassLoader));
            this.types = Collections.unmodifiableSet(hashSet);
            HashSet qualifiers = new HashSet();
            qualifiers.add(new Remote_Shared_AnnotationLiteral(""));
            // Any is added beside Remote, so the bean also matches Any-qualified lookups.
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public RemoteCache get(CreationalContext creationalContext) {
        RemoteCache instance = create(creationalContext);
        // The cast assumes CreationalContextImpl; the cache is registered with the parent only
        // when dependents exist.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance, creationalContext);
        return instance;
    }

    @Override
    public String getIdentifier() {
        return "21a8d69b0ebfdcc9545faa7ec8ba38f82b98ef1b";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Set getQualifiers() {
        // Unlike the counterManager and remoteCacheManager producer beans, this one overrides
        // getQualifiers.
        return qualifiers;
    }

    @Override
    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // Same supplier that create uses for the declaring instance.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    // Throws any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
