/*
 * Stands in for a DataIndexStorageServiceImpl and forwards each Storage-returning call, plus
 * toString, to the instance held by the bean's scope context. The constructor looks the context up
 * once from the bean's scope. On every call, delegate() asks that context for the current instance
 * and creates one through a fresh creational context when none exists yet. Each overridden method
 * falls back to the inherited code only while bean is still null. That can happen only during
 * superclass construction, because the constructor dereferences bean.
 */
package org.kie.kogito.index;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

public class DataIndexStorageServiceImpl_ClientProxy
        extends DataIndexStorageServiceImpl
        implements
        ClientProxy {

    private final DataIndexStorageServiceImpl_Bean bean;

    private final InjectableContext context;

    public DataIndexStorageServiceImpl_ClientProxy(DataIndexStorageServiceImpl_Bean bean) {
        this.bean = bean;
        // bean must be non-null here, since getScope() is called on it, and the context stays
        // fixed for this proxy's lifetime.
        this.context = Arc.container().getActiveContext( bean.getScope() );
    }

    private DataIndexStorageServiceImpl delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // Nothing is cached, so each forwarded call repeats this lookup and reaches whatever
        // instance the context holds at that moment.
        DataIndexStorageServiceImpl instance = (DataIndexStorageServiceImpl) context.get(bean);
        if ( instance == null ) {
            CreationalContext creationalContext = new CreationalContextImpl(
                    bean );
            instance = (DataIndexStorageServiceImpl) context.get(bean, creationalContext);
        }
        return instance;
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public org.kie.kogito.persistence.api.Storage getProcessInstancesCache() {
        if (this.bean!=null) {
            return delegate().getProcessInstancesCache();
        }
        return super.getProcessInstancesCache();
    }

    @Override
    public String toString() {
        if (this.bean!=null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public org.kie.kogito.persistence.api.Storage getUserTaskInstancesCache() {
        if (this.bean!=null) {
            return delegate().getUserTaskInstancesCache();
        }
        return super.getUserTaskInstancesCache();
    }

    @Override
    public org.kie.kogito.persistence.api.Storage getJobsCache() {
        if (this.bean!=null) {
            return delegate().getJobsCache();
        }
        return super.getJobsCache();
    }

    @Override
    public org.kie.kogito.persistence.api.Storage getDomainModelCache(String processId) {
        if (this.bean!=null) {
            // processId is passed through unchanged, and the proxy adds no checks of its own.
            return delegate().getDomainModelCache(processId);
        }
        return super.getDomainModelCache(processId);
    }

    @Override
    public org.kie.kogito.persistence.api.Storage getProcessIdModelCache() {
        if (this.bean!=null) {
            return delegate().getProcessIdModelCache();
        }
        return super.getProcessIdModelCache();
    }
}
