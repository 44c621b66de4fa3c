/*
 * Registers the application-scoped DataIndexStorageServiceImpl bean with the ArC container and
 * builds its instances. The constructor stores the supplier for the StorageService dependency and
 * fixes the bean types. get(CreationalContext) hands out a lazily made client proxy, while create
 * builds a real instance and fills its cacheService field through that supplier. The supplier is
 * read only inside create, so the dependency is looked up on each create call and not when this
 * object is built.
 */
package org.kie.kogito.index;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * Supplementary bean for {@link DataIndexStorageServiceImpl}.
 */
public class DataIndexStorageServiceImpl_Bean
        implements
        InjectableBean,
        Supplier {

    /**
     * Bean types used to match injection points: the implementation class, the
     * DataIndexStorageService type and Object. The set is wrapped unmodifiable so callers of
     * getTypes cannot change it.
     */
    private final Set types;

    public DataIndexStorageServiceImpl_Bean(Supplier cacheServiceProvider) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.cacheServiceProvider = cacheServiceProvider;
            Set types = new HashSet();
            // Class.forName with true initializes each class, so its static initializers run here.
            // A missing class raises a checked ClassNotFoundException, which the catch below
            // passes on unchecked.
            types.add(Class.forName("org.kie.kogito.index.DataIndexStorageServiceImpl", true, classLoader));
            types.add(Class.forName("org.kie.kogito.index.DataIndexStorageService", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable undeclared) {
            // The throw keyword tells the compiler this path ends, which the final types field
            // needs; rethrow itself always throws.
            throw rethrow(undeclared);
        }
    }

    /**
     * Cached client proxy, volatile so a proxy written by one thread is seen fully built by other
     * threads.
     */
    private volatile DataIndexStorageServiceImpl_ClientProxy proxy;

    @Override
    public String getIdentifier() {
        return "7b13444b79509a086ec2d51b9bcd2ef686a1f0cd";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return DataIndexStorageServiceImpl.class;
    }

    private DataIndexStorageServiceImpl_ClientProxy proxy() {
        DataIndexStorageServiceImpl_ClientProxy proxy = this.proxy;
        // No lock is taken: threads that see null at the same time may each build a proxy, and the
        // last write stays in the field.
        if ( proxy == null ) {
            proxy = new DataIndexStorageServiceImpl_ClientProxy(
                    this );
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public DataIndexStorageServiceImpl get(CreationalContext creationalContext) {
        // Returns the shared proxy rather than calling create.
        return proxy();
    }

    @Override
    public Object get() {
        // Returns the bean itself, so this object can serve as the provider supplier that another
        // bean's create reads and casts to InjectableReferenceProvider.
        return this;
    }

    @Override
    public DataIndexStorageServiceImpl create(CreationalContext creationalContext) {
        // The instance comes from the no-argument constructor and the field is set afterwards, so
        // cacheService is still null while that constructor runs.
        DataIndexStorageServiceImpl result = new org.kie.kogito.index.DataIndexStorageServiceImpl();
        try {
            Supplier injectionProvider0 = cacheServiceProvider;
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectionProvider0.get();
            // The child context ties the injected instance to the creational context of the bean
            // being built.
            CreationalContextImpl childContext = CreationalContextImpl.child(injectableReferenceProvider,
                                                                              creationalContext);
            Object injectedInstance = injectableReferenceProvider.get(childContext);
            org.kie.kogito.persistence.api.StorageService castedInjectedInstance = (org.kie.kogito.persistence.api.StorageService) injectedInstance;
            result.cacheService = castedInjectedInstance;
            return result;
        }
        catch (RuntimeException e) {
            // Any RuntimeException is wrapped with a message naming the failed field, including a
            // ClassCastException from the cast or a NullPointerException from a null supplier
            // result.
            throw new RuntimeException("Error injecting org.kie.kogito.persistence.api.StorageService org.kie.kogito.index.DataIndexStorageServiceImpl.cacheService",
                                       e);
        }
    }

    private final Supplier cacheServiceProvider;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
