/*
 * Stands in for the application MetricRegistry supplied by a producer method bean. It extends
 * MetricRegistry and forwards each registry operation to the instance held by the bean's active
 * context, creating that instance when the context has none. The context is fixed at construction
 * from the bean's scope, while the instance is looked up anew on every call through delegate.
 * Every registry method throws IllegalStateException when bean is null. Only toString falls back
 * to the superclass body instead.
 */
package io.smallrye.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.metrics.ConcurrentGauge;
import org.eclipse.microprofile.metrics.Counter;
import org.eclipse.microprofile.metrics.Gauge;
import org.eclipse.microprofile.metrics.Histogram;
import org.eclipse.microprofile.metrics.Metadata;
import org.eclipse.microprofile.metrics.Meter;
import org.eclipse.microprofile.metrics.Metric;
import org.eclipse.microprofile.metrics.MetricFilter;
import org.eclipse.microprofile.metrics.MetricID;
import org.eclipse.microprofile.metrics.MetricRegistry;
import org.eclipse.microprofile.metrics.SimpleTimer;
import org.eclipse.microprofile.metrics.Tag;
import org.eclipse.microprofile.metrics.Timer;

public class MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy extends MetricRegistry implements ClientProxy {

    /**
     * Declared as the concrete producer bean type. delegate reads it only through the
     * InjectableBean interface.
     */
    private final MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_Bean bean;
    /**
     * Context for the bean's scope. It is captured once when the proxy is built and reused by
     * every later call, so the proxy never looks the context up again.
     */
    private final InjectableContext context;

    public MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_ClientProxy(MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Returns the underlying registry instead of the proxy. Callers that must reach the real
        // object, for example to call a producer method on it, use this.
        return delegate();
    }

    private MetricRegistry delegate() {
        InjectableBean bean = this.bean;
        // Fast path. An instance the context already holds is returned without building a
        // creational context.
        Object instance = context.get(bean);
        if (instance != null) {
            return (MetricRegistry) instance;
        }
        // Only when the context has no instance is a CreationalContextImpl made for this bean and
        // the creating get called. For example, the first call creates the registry, and later
        // calls find it through the one-argument get above.
        CreationalContext creationalContext = new CreationalContextImpl(bean);
        return (MetricRegistry) context.get(bean, creationalContext);
    }

    @Override
    public boolean remove(String name) {
        // bean can be null only while the MetricRegistry constructor is still running, because a
        // null constructor argument already fails at bean.getScope(). A call made in that window
        // reaches the throw below instead of running registry logic.
        if (this.bean != null) {
            return this.delegate().remove(name);
        }
        // Throws rather than falling back to super. All registry methods here do the same; only
        // toString has a superclass body to use.
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public boolean remove(MetricID metricID) {
        if (this.bean != null) {
            return this.delegate().remove(metricID);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Removal and registration all follow one shape: each overload forwards to the delegate's
     * overload with identical parameters. The choice between name, Metadata and tagged variants is
     * therefore made by the caller's argument types, not by the proxy.
     */
    @Override
    public <T extends Metric> T register(Metadata metadata, T metric, Tag... tags) throws IllegalArgumentException {
        if (this.bean != null) {
            // The varargs tags arrive as one array and are passed on as that same array. A call
            // with no tags gives the delegate an empty Tag array, not null.
            return this.delegate().register(metadata, metric, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public <T extends Metric> T register(Metadata metadata, T metric) throws IllegalArgumentException {
        // The two-argument overload goes to the delegate's two-argument overload, not to the
        // tagged one. Any defaulting of tags happens inside the delegate.
        if (this.bean != null) {
            return this.delegate().register(metadata, metric);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public <T extends Metric> T register(String name, T metric) throws IllegalArgumentException {
        if (this.bean != null) {
            // Exceptions thrown by the delegate, such as the declared IllegalArgumentException,
            // propagate through the proxy unchanged, since no catch surrounds the call.
            return this.delegate().register(name, metric);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Counter lookups resolve the registry again through delegate on each call. Two consecutive
     * calls use whatever instance the context returns each time.
     */
    @Override
    public Counter counter(Metadata metadata, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().counter(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Counter counter(String name) {
        if (this.bean != null) {
            return this.delegate().counter(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Counter counter(String name, Tag... tags) {
        // A call such as counter(name, tags) hands both values on as received. The proxy neither
        // checks the name nor copies the tags.
        if (this.bean != null) {
            return this.delegate().counter(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Counter counter(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().counter(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public ConcurrentGauge concurrentGauge(Metadata metadata, Tag... tags) {
        // The concurrent gauge, histogram, meter, timer and simple timer methods that follow
        // repeat the counter pattern: one lookup through delegate, then a call to the overload
        // with the same parameters.
        if (this.bean != null) {
            return this.delegate().concurrentGauge(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public ConcurrentGauge concurrentGauge(String name) {
        if (this.bean != null) {
            return this.delegate().concurrentGauge(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public ConcurrentGauge concurrentGauge(String name, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().concurrentGauge(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public ConcurrentGauge concurrentGauge(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().concurrentGauge(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Histogram histogram(Metadata metadata, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().histogram(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Histogram histogram(String name) {
        if (this.bean != null) {
            return this.delegate().histogram(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Histogram histogram(String name, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().histogram(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Histogram histogram(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().histogram(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Meter meter(Metadata metadata, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().meter(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Meter meter(String name) {
        if (this.bean != null) {
            return this.delegate().meter(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Meter meter(String name, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().meter(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Meter meter(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().meter(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Timer timer(Metadata metadata, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().timer(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Timer timer(String name) {
        if (this.bean != null) {
            return this.delegate().timer(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Timer timer(String name, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().timer(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public Timer timer(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().timer(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * The simple timer overloads are declared in a different order from the timer ones. Dispatch
     * still goes only by parameter types, so the order has no effect.
     */
    @Override
    public SimpleTimer simpleTimer(String name) {
        if (this.bean != null) {
            return this.delegate().simpleTimer(name);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SimpleTimer simpleTimer(Metadata metadata, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().simpleTimer(metadata, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SimpleTimer simpleTimer(Metadata metadata) {
        if (this.bean != null) {
            return this.delegate().simpleTimer(metadata);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SimpleTimer simpleTimer(String name, Tag... tags) {
        if (this.bean != null) {
            return this.delegate().simpleTimer(name, tags);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * removeMatching returns nothing, so the proxy returns right after forwarding. With a non-null
     * bean it never reaches the throw.
     */
    @Override
    public void removeMatching(MetricFilter metricFilter) {
        if (this.bean != null) {
            this.delegate().removeMatching(metricFilter);
            return;
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Returned collections come straight from the delegate. Their ordering and whether they can be
     * changed are whatever the delegate provides; the proxy adds no wrapping.
     */
    @Override
    public SortedSet<String> getNames() {
        if (this.bean != null) {
            return this.delegate().getNames();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedSet<MetricID> getMetricIDs() {
        if (this.bean != null) {
            return this.delegate().getMetricIDs();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Filtered and unfiltered getters forward separately. The proxy never derives the unfiltered
     * result by passing a filter of its own, so each variant's behavior is the delegate's.
     */
    @Override
    public SortedMap<MetricID, Gauge> getGauges(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getGauges(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Gauge> getGauges() {
        if (this.bean != null) {
            return this.delegate().getGauges();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Counter> getCounters(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getCounters(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Counter> getCounters() {
        if (this.bean != null) {
            return this.delegate().getCounters();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, ConcurrentGauge> getConcurrentGauges(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getConcurrentGauges(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, ConcurrentGauge> getConcurrentGauges() {
        if (this.bean != null) {
            return this.delegate().getConcurrentGauges();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Histogram> getHistograms(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getHistograms(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Histogram> getHistograms() {
        if (this.bean != null) {
            return this.delegate().getHistograms();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Meter> getMeters(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getMeters(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Meter> getMeters() {
        if (this.bean != null) {
            return this.delegate().getMeters();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Timer> getTimers(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getTimers(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, Timer> getTimers() {
        if (this.bean != null) {
            return this.delegate().getTimers();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, SimpleTimer> getSimpleTimers(MetricFilter metricFilter) {
        if (this.bean != null) {
            return this.delegate().getSimpleTimers(metricFilter);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public SortedMap<MetricID, SimpleTimer> getSimpleTimers() {
        if (this.bean != null) {
            return this.delegate().getSimpleTimers();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Declared as a plain Map rather than a SortedMap. It is passed on exactly as the delegate
     * returns it.
     */
    @Override
    public Map<MetricID, Metric> getMetrics() {
        if (this.bean != null) {
            return this.delegate().getMetrics();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    /**
     * Metadata is keyed by String name rather than MetricID. It is forwarded without conversion
     * like the other getters.
     */
    @Override
    public Map<String, Metadata> getMetadata() {
        if (this.bean != null) {
            return this.delegate().getMetadata();
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    @Override
    public String toString() {
        // toString forwards when bean is set, so printing the proxy shows the registry's own text.
        if (this.bean != null) {
            return this.delegate().toString();
        }
        // Unlike the registry methods, toString has a superclass body to fall back on, so a null
        // bean yields default text instead of an exception.
        return super.toString();
    }
}
