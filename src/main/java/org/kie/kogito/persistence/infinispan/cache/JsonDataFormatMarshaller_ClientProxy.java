/*
 * Lets callers hold one fixed JsonDataFormatMarshaller object while every marshalling call runs on
 * the instance the Arc container keeps for the bean's scope. The overrides cover turning objects
 * into byte arrays or buffers, reading objects back from arrays or streams, the media type and
 * buffer size predictor, and the start, stop and initialize calls. Each one forwards its arguments
 * to delegate(), which finds or creates the contextual instance in the context captured at
 * construction, and casts the result back to the declared type. When bean is null, the inherited
 * body runs on the proxy itself.
 */
package org.kie.kogito.persistence.infinispan.cache;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

/**
 * CDI client proxy for {@link org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller}
 */
public class JsonDataFormatMarshaller_ClientProxy extends org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller implements ClientProxy {
    /**
     * This field is non-null after the constructor, which dereferences it. It can only be seen as
     * null during the superclass constructor, and each method then falls back to super.
     */
    private final org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_Bean bean;
    /**
     * This context is captured once from the bean's scope, and every delegate() lookup uses it.
     */
    private final InjectableContext context;

    public JsonDataFormatMarshaller_ClientProxy(org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    /**
     * Checked exceptions thrown by the delegate pass straight through, because the override
     * declares the same IOException and InterruptedException.
     */
    @Override public byte [] objectToByteBuffer(java.lang.Object p1, int p2) throws java.io.IOException, java.lang.InterruptedException {
        return bean != null ? (byte [])delegate().objectToByteBuffer(p1, p2) :  super.objectToByteBuffer(p1, p2);
    }

    /**
     * Both arguments after the array are passed on unchanged, so any range checks on them happen
     * in the delegate or in the inherited method.
     */
    @Override public java.lang.Object objectFromByteBuffer(byte [] p1, int p2, int p3) throws java.io.IOException {
        return bean != null ? (java.lang.Object)delegate().objectFromByteBuffer(p1, p2, p3) :  super.objectFromByteBuffer(p1, p2, p3);
    }

    @Override public boolean isMarshallable(java.lang.Object p1) {
        return bean != null ? (boolean)delegate().isMarshallable(p1) :  super.isMarshallable(p1);
    }

    @Override public org.infinispan.commons.marshall.BufferSizePredictor getBufferSizePredictor(java.lang.Object p1) {
        return bean != null ? (org.infinispan.commons.marshall.BufferSizePredictor)delegate().getBufferSizePredictor(p1) :  super.getBufferSizePredictor(p1);
    }

    /**
     * This overload declares no checked exceptions, unlike the one-argument objectToBuffer below,
     * so the two can fail differently for the same object.
     */
    @Override public org.infinispan.commons.io.ByteBuffer objectToBuffer(java.lang.Object p1, int p2) {
        return bean != null ? (org.infinispan.commons.io.ByteBuffer)delegate().objectToBuffer(p1, p2) :  super.objectToBuffer(p1, p2);
    }

    @Override public org.infinispan.commons.dataconversion.MediaType mediaType() {
        return bean != null ? (org.infinispan.commons.dataconversion.MediaType)delegate().mediaType() :  super.mediaType();
    }

    @Override public org.infinispan.commons.io.ByteBuffer objectToBuffer(java.lang.Object p1) throws java.io.IOException, java.lang.InterruptedException {
        return bean != null ? (org.infinispan.commons.io.ByteBuffer)delegate().objectToBuffer(p1) :  super.objectToBuffer(p1);
    }

    @Override public java.lang.Object objectFromByteBuffer(byte [] p1) throws java.io.IOException, java.lang.ClassNotFoundException {
        return bean != null ? (java.lang.Object)delegate().objectFromByteBuffer(p1) :  super.objectFromByteBuffer(p1);
    }

    @Override public java.lang.Object objectFromInputStream(java.io.InputStream p1) throws java.io.IOException, java.lang.ClassNotFoundException {
        return bean != null ? (java.lang.Object)delegate().objectFromInputStream(p1) :  super.objectFromInputStream(p1);
    }

    /**
     * start, stop and initialize act on the contextual instance. Calling them on the proxy never
     * changes the proxy's own inherited fields while bean is set.
     */
    @Override public void stop() {
        if (bean != null) { delegate().stop(); } else { super.stop(); }
    }

    @Override public byte [] objectToByteBuffer(java.lang.Object p1) throws java.io.IOException, java.lang.InterruptedException {
        return bean != null ? (byte [])delegate().objectToByteBuffer(p1) :  super.objectToByteBuffer(p1);
    }

    @Override public void start() {
        if (bean != null) { delegate().start(); } else { super.start(); }
    }

    /**
     * The allow list is passed to the delegate as given, so it configures the contextual instance
     * that later marshalling calls reach.
     */
    @Override public void initialize(org.infinispan.commons.configuration.ClassWhiteList p1) {
        if (bean != null) { delegate().initialize(p1); } else { super.initialize(p1); }
    }

    @Override public String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Unlike arc_bean, this triggers the lookup in delegate() and may create the instance.
        return delegate();
    }

    // Looks up the contextual instance, creating it when the context has none yet
    private org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller delegate() {
        InjectableBean<org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller> bean = this.bean;
        org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller instance = context.get(bean);
        // A null from the plain get means the context has no instance yet. The second get with a
        // new CreationalContextImpl creates one and returns it.
        if (instance == null) {
            CreationalContext<org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller> creationalContext = new CreationalContextImpl<>(bean);
            instance = context.get(bean, creationalContext);
        }
        return instance;
    }
}
