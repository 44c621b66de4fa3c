/*
 * Describes KafkaHealthCheck to the ArC container as an application-scoped bean with the types
 * HealthCheck, Object and KafkaHealthCheck and the qualifiers Readiness and Any. The constructor
 * describes one String injection point, the bootstrapServers field, marked by a config-property
 * literal built from "localhost:9092" and "kafka.bootstrap.servers". It wraps that description in
 * a CurrentInjectionPointProvider that create reuses on every call. create builds the check,
 * resolves the value under a child creational context, writes the field by reflection and only
 * then calls init. get(CreationalContext) returns one lazily built client proxy, and destroy calls
 * stop before releasing the context.
 */
package io.quarkus.kafka.client.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_Shared_AnnotationLiteral;

public class KafkaHealthCheck_Bean implements InjectableBean, Supplier {
    /**
     * Cached proxy; volatile so a proxy written by one thread is visible to the others.
     */
    private volatile KafkaHealthCheck_ClientProxy proxy;
    private final Set types;
    private final Supplier currentInjectionPointSupplier;
    private final Set qualifiers;

    public String getIdentifier() {
        return "1dd4917f71c0d3ceec8c8529628e401d2a2f6f14";
    }

    private KafkaHealthCheck_ClientProxy proxy() {
        KafkaHealthCheck_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            // The proxy is built on the first call and reused on later calls.
            this.proxy = proxy = new KafkaHealthCheck_ClientProxy(this);
        }
        return proxy;
    }

    public Set getQualifiers() {
        return this.qualifiers;
    }

    public Class getBeanClass() {
        return KafkaHealthCheck.class;
    }

    public Set getTypes() {
        return this.types;
    }

    /**
     * The supplier is passed unchanged to the injection point provider below.
     */
    public KafkaHealthCheck_Bean(final Supplier supplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set set = new HashSet();
            // set holds only the config-property literal.
            ConfigProperty_Shared_AnnotationLiteral literal = new ConfigProperty_Shared_AnnotationLiteral("localhost:9092", "kafka.bootstrap.servers");
            ((Set)set).add(literal);
            Set set2 = new HashSet();
            // A separate but equal literal is built for set2, which also gets the Inject literal.
            literal = new ConfigProperty_Shared_AnnotationLiteral("localhost:9092", "kafka.bootstrap.servers");
            ((Set)set2).add(literal);
            InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
            ((Set)set2).add(injectLiteral);
            Field field = Reflections.findField(KafkaHealthCheck.class, "bootstrapServers");
            Class cls = Class.forName("java.lang.String", true, classLoader);
            // The field, its String type and both sets describe the single injection point that
            // create fills.
            CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider(this, supplier, (Type)cls, set, set2, (Member)field, -1);
            // Wrapped once, so every create call goes through the same provider.
            this.currentInjectionPointSupplier = new FixedValueSupplier((InjectableReferenceProvider)provider);
            Set types = new HashSet();
            ((Set)types).add(Class.forName("org.eclipse.microprofile.health.HealthCheck", true, classLoader));
            ((Set)types).add(Class.forName("java.lang.Object", true, classLoader));
            ((Set)types).add(Class.forName("io.quarkus.kafka.client.health.KafkaHealthCheck", true, classLoader));
            // Unmodifiable, so callers of getTypes cannot change the bean's types.
            this.types = Collections.unmodifiableSet(types);
            Set qualifiers = new HashSet();
            Readiness_Shared_AnnotationLiteral readiness = new Readiness_Shared_AnnotationLiteral();
            qualifiers.add(readiness);
            Any.Literal literal2 = Any.Literal.INSTANCE;
            qualifiers.add(literal2);
            // Readiness and Any are the only qualifiers this bean reports.
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        } catch (Throwable t) {
            // Any failure, including a checked ClassNotFoundException, reaches the caller
            // unchanged.
            throw rethrow(t);
        }
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public void destroy(final KafkaHealthCheck kafkaHealthCheck, final CreationalContext creationalContext) {
        // stop runs before the context release, so the check shuts down while what it was given is
        // still held.
        kafkaHealthCheck.stop();
        creationalContext.release();
    }

    public void destroy(final Object object, final CreationalContext creationalContext) {
        // An argument that is not a KafkaHealthCheck fails here with a ClassCastException.
        this.destroy((KafkaHealthCheck)object, (CreationalContext)creationalContext);
    }

    public Object get() {
        return this;
    }

    public KafkaHealthCheck create(final CreationalContext creationalContext) {
        KafkaHealthCheck instance = new KafkaHealthCheck();
        try {
            Object object = this.currentInjectionPointSupplier.get();
            // The child context ties the resolved value to the caller's context, which destroy
            // releases later.
            CreationalContextImpl child = CreationalContextImpl.child((InjectableReferenceProvider) object, creationalContext);
            object = ((InjectableReferenceProvider) object).get((CreationalContext) child);
            // A missing field or failed write surfaces as a RuntimeException, which is wrapped
            // below with the field's name.
            Reflections.writeField(KafkaHealthCheck.class, "bootstrapServers", instance, object);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting java.lang.String io.quarkus.kafka.client.health.KafkaHealthCheck.bootstrapServers", (Throwable)e);
        }
        // init runs only after bootstrapServers is set; if injection throws, init is never called.
        instance.init();
        return instance;
    }

    public KafkaHealthCheck get(final CreationalContext creationalContext) {
        // The context argument is ignored, and every caller gets the same proxy.
        return this.proxy();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
