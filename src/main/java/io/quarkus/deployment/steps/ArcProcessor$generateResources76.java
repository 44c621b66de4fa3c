/*
 * Startup step that obtains the bean container from ArcRecorder, then initializes it with a list
 * of values from the startup context and a set of class names. Within the method, values travel
 * through the __state array: slot 0 holds the recorder, slots 1 and 2 the list, and slots 3 and 4
 * the name set. Across steps, values travel through the StartupContext. This step reads the
 * shutdown context and two keyed values, and stores the container under proxykey175 and the
 * initialization result under proxykey177. It must run after
 * CommandLineArgumentsProcessor$commandLineArgs43 has stored proxykey106, and after proxykey164
 * has been stored.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$generateResources76 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Five slots match the indices 0 to 4 used in deploy_0; a smaller array would fail with
        // ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[5]);
    }

    @SuppressWarnings({"unchecked"})
    public void deploy_0(StartupContext context, Object[] __state) {
        // Any Throwable from the steps below, including a ClassCastException from the casts,
        // leaves through rethrow unchanged.
        try {
            __state[0] = new ArcRecorder();
            // Read under the shutdown context's class name. The cast on the next line throws
            // ClassCastException if the stored value has another type.
            java.lang.Object fromCallingContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            // The container is stored here and read back from proxykey175 before
            // initBeanContainer, so this step and later ones share the same container object
            // through the context.
            context.putValue("proxykey175", ((ArcRecorder)__state[0]).getContainer((io.quarkus.runtime.ShutdownContext)fromCallingContext));
            // The order of the adds fixes the list order: the proxykey106 value first, then the
            // proxykey164 value. Values are added exactly as getValue returns them, with no null
            // check.
            __state[1] = new java.util.ArrayList();
            java.lang.Object __list;
            __list = __state[1];
            java.lang.Object fromCallingContext2;
            fromCallingContext2 = context.getValue("proxykey106");
            ((java.util.Collection)__list).add(fromCallingContext2);
            java.lang.Object fromCallingContext1;
            fromCallingContext1 = context.getValue("proxykey164");
            ((java.util.Collection)__list).add(fromCallingContext1);
            // Slot 2 holds the same list object as slot 1; no copy is made.
            __state[2] = __list;
            // A HashSet, so the names keep no order and a repeated name would leave a single
            // entry. The names are plain strings; no classes are loaded here.
            __state[3] = new java.util.HashSet();
            java.lang.Object __names;
            __names = __state[3];
            ((java.util.Collection)__names).add("java.lang.Float");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Histogram");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.ConsumingOperators");
            ((java.util.Collection)__names).add("com.fasterxml.jackson.core.Versioned");
            ((java.util.Collection)__names).add("io.smallrye.metrics.MetricProducer");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Meter");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.ConcurrentGauge");
            ((java.util.Collection)__names).add("java.lang.Enum");
            ((java.util.Collection)__names).add("java.lang.Character");
            ((java.util.Collection)__names).add("java.lang.Long");
            ((java.util.Collection)__names).add("io.quarkus.jackson.ObjectMapperProducer");
            ((java.util.Collection)__names).add("java.lang.Short");
            ((java.util.Collection)__names).add("io.quarkus.arc.impl.InjectableRequestContextController");
            ((java.util.Collection)__names).add("java.lang.Byte");
            ((java.util.Collection)__names).add("org.kie.kogito.index.auth.MultiTenantResolver");
            ((java.util.Collection)__names).add("java.util.Collection");
            ((java.util.Collection)__names).add("java.util.Set");
            ((java.util.Collection)__names).add("java.io.Serializable");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Timer");
            ((java.util.Collection)__names).add("java.util.List");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.MetricRegistry");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.messaging.Emitter");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Gauge");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.ErrorHandlingOperators");
            ((java.util.Collection)__names).add("java.lang.Double");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Metric");
            ((java.util.Collection)__names).add("io.smallrye.reactive.messaging.extension.ChannelProducer");
            ((java.util.Collection)__names).add("java.util.OptionalDouble");
            ((java.util.Collection)__names).add("io.quarkus.runtime.LaunchMode");
            ((java.util.Collection)__names).add("com.fasterxml.jackson.core.ObjectCodec");
            ((java.util.Collection)__names).add("java.util.OptionalInt");
            ((java.util.Collection)__names).add("java.lang.Iterable");
            ((java.util.Collection)__names).add("io.smallrye.mutiny.Multi");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.TransformingOperators");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.FilteringOperators");
            ((java.util.Collection)__names).add("java.util.OptionalLong");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.SimpleTimer");
            ((java.util.Collection)__names).add("io.reactivex.Flowable");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Counter");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.ConnectingOperators");
            ((java.util.Collection)__names).add("java.lang.Number");
            ((java.util.Collection)__names).add("javax.enterprise.context.control.RequestContextController");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Counting");
            ((java.util.Collection)__names).add("com.fasterxml.jackson.core.TreeCodec");
            ((java.util.Collection)__names).add("io.netty.channel.EventLoopGroup");
            ((java.util.Collection)__names).add("org.reactivestreams.Publisher");
            ((java.util.Collection)__names).add("com.fasterxml.jackson.databind.ObjectMapper");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.reactive.streams.operators.PeekingOperators");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Metered");
            ((java.util.Collection)__names).add("org.eclipse.microprofile.metrics.Sampling");
            ((java.util.Collection)__names).add("io.smallrye.reactive.messaging.annotations.Emitter");
            ((java.util.Collection)__names).add("io.quarkus.oidc.TenantResolver");
            ((java.util.Collection)__names).add("java.lang.Object");
            ((java.util.Collection)__names).add("java.lang.Comparable");
            ((java.util.Collection)__names).add("io.quarkus.arc.runtime.LaunchModeProducer");
            // Like slot 2, slot 4 is the same set object as slot 3, now holding every name added
            // above.
            __state[4] = __names;
            java.lang.Object fromCallingContext4;
            fromCallingContext4 = context.getValue("proxykey175");
            java.lang.Object __list6;
            __list6 = __state[2];
            java.lang.Object __names1;
            __names1 = __state[4];
            // initBeanContainer receives the container, the list cast to List and the names cast
            // to Collection. Its result is stored under proxykey177 for later steps.
            context.putValue("proxykey177", ((ArcRecorder)__state[0]).initBeanContainer((io.quarkus.arc.ArcContainer)fromCallingContext4, (java.util.List)__list6, (java.util.Collection)__names1));
        } catch (java.lang.Throwable t) { throw rethrow(t);}
    }
    /**
     * Lets deploy_0 rethrow any Throwable, checked or not, without wrapping it. The cast to T is
     * erased, and the throws T clause satisfies the checked-exception rules.
     */
    @SuppressWarnings("unchecked")
    private static<T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T { throw (T) t; }
}
