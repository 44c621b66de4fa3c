/*
 * Stands in for IndexingService and forwards indexModel, indexProcessInstance, indexJob and
 * indexUserTaskInstance to the contextual instance. That instance comes from the application-scope
 * context captured at construction. Its manager field is set by IndexingService_Bean.create when
 * the context first builds it.
 */
package org.kie.kogito.index.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

// Client proxy for a contextual instance of bean [types=[org.kie.kogito.index.service.IndexingService, java.lang.Object], target=org.kie.kogito.index.service.IndexingService]
public class IndexingService_ClientProxy extends org.kie.kogito.index.service.IndexingService
        implements ClientProxy {

    private final IndexingService_Bean bean;
    private final InjectableContext context;

    public IndexingService_ClientProxy(IndexingService_Bean bean) {
        this.bean = bean;
        // The scope must be active here, since the context is fetched once and reused for every
        // call.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private org.kie.kogito.index.service.IndexingService delegate() {
        InjectableBean<org.kie.kogito.index.service.IndexingService> bean = this.bean;
        InjectableContext context = this.context;
        // Null means no instance exists yet. The two-argument get then creates one through the
        // bean and stores it.
        org.kie.kogito.index.service.IndexingService instance = context.get(bean);
        if (instance == null) {
            CreationalContextImpl<org.kie.kogito.index.service.IndexingService> creationalContext = new CreationalContextImpl<>(
                    bean);
            instance = context.get(bean, creationalContext);

        }

        return instance;
    }

    public void indexModel(com.fasterxml.jackson.databind.node.ObjectNode node) {
        // bean is unset while the superclass constructor runs, so calls made then use the
        // inherited method rather than the contextual instance.
        if (bean != null) {
            delegate().indexModel(node);
            return;
        }
        super.indexModel(node);
    }

    public void indexProcessInstance(org.kie.kogito.index.model.ProcessInstance instance) {
        if (bean != null) {
            delegate().indexProcessInstance(instance);
            return;
        }
        super.indexProcessInstance(instance);
    }

    public void indexJob(org.kie.kogito.index.model.Job job) {
        if (bean != null) {
            delegate().indexJob(job);
            return;
        }
        super.indexJob(job);
    }

    public void indexUserTaskInstance(org.kie.kogito.index.model.UserTaskInstance instance) {
        if (bean != null) {
            delegate().indexUserTaskInstance(instance);
            return;
        }
        super.indexUserTaskInstance(instance);
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    /**
     * Resolves through delegate(), which may trigger creation and injection of manager.
     */
    public Object arc_contextualInstance() {
        return delegate();
    }
}
