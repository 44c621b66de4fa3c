/*
 * Forwards every overridden MediatorManager method to the instance that the bean's scope context
 * currently holds, so holders of this object reach that instance rather than this object's own
 * inherited state. The constructor captures the bean and the context active for its scope once,
 * and each forwarding method resolves the target through arc$delegate on every call. When the bean
 * field is null, each method runs the inherited implementation instead.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collection;
import java.util.Map;

import javax.enterprise.inject.spi.AnnotatedType;
import javax.enterprise.inject.spi.Bean;

public class MediatorManager_ClientProxy
        extends MediatorManager
        implements ClientProxy {

    private final MediatorManager_Bean bean;

    private final InjectableContext context;

    public MediatorManager_ClientProxy(MediatorManager_Bean bean) {
        this.bean = bean;
        // The context is looked up once here and reused for every later call, so it must be the
        // one active for the bean's scope at construction time.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void addAnalyzed(Collection collection) {
        // Fields are assigned only after the superclass constructor returns, so any call made from
        // that constructor sees a null bean and falls through to super.
        if (bean != null) {
            arc$delegate().addAnalyzed(collection);
            return;
        }
        super.addAnalyzed(collection);
    }

    @Override
    public void initializeAndRun() {
        if (bean != null) {
            arc$delegate().initializeAndRun();
            return;
        }
        super.initializeAndRun();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }

    @Override
    public void initializeEmitters(Map map) {
        if (bean != null) {
            arc$delegate().initializeEmitters(map);
            return;
        }
        super.initializeEmitters(map);
    }

    @Override
    public void shutdown() {
        if (bean != null) {
            arc$delegate().shutdown();
            return;
        }
        super.shutdown();
    }

    @Override
    public boolean isInitialized() {
        if (bean != null) {
            return arc$delegate().isInitialized();
        }
        return super.isInitialized();
    }

    @Override
    public void analyze(AnnotatedType type,
            Bean bean) {
        // The parameter named bean shadows the field, so this.bean is needed to test the field
        // rather than the argument.
        if (this.bean != null) {
            arc$delegate().analyze(type,
                    bean);
            return;
        }
        super.analyze(type,
                bean);
    }

    private MediatorManager arc$delegate() {
        MediatorManager_Bean bean = this.bean;
        InjectableContext context = this.context;
        // A null result means the context holds no instance yet, which triggers creation below
        // with a fresh creational context.
        MediatorManager instance = (MediatorManager) context.get(bean);
        if (instance == null) {
            instance = (MediatorManager) context.get(bean,
                    new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    public void initializeEmitter(String name,
            String strategy,
            long bufferSize,
            long defaultBufferSize) {
        if (bean != null) {
            arc$delegate().initializeEmitter(name,
                    strategy,
                    bufferSize,
                    defaultBufferSize);
            return;
        }
        super.initializeEmitter(name,
                strategy,
                bufferSize,
                defaultBufferSize);
    }

    @Override
    public Object arc_contextualInstance() {
        // Goes through the same lookup, so asking for the contextual instance can create it if
        // none exists yet.
        return arc$delegate();
    }

    @Override
    public void analyze(Class beanClass,
            Bean bean) {
        if (this.bean != null) {
            arc$delegate().analyze(beanClass,
                    bean);
            return;
        }
        super.analyze(beanClass,
                bean);
    }

}
