/*
 * Describes KafkaConnector to the Arc container as an application-scoped bean. It can be injected
 * as the connector or as the incoming, outgoing and general connector factory interfaces. It is
 * qualified with Connector("smallrye-kafka") and Any. get(ctx) returns one lazily cached client
 * proxy. When the application context needs a real instance, create(ctx) constructs the connector,
 * writes its executionHolder field from the injected reference provider and only then calls init.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.reactive.messaging.spi.Connector_Shared_AnnotationLiteral;

public class KafkaConnector_Bean
        implements InjectableBean,
        Supplier {

    /**
     * Yields the reference provider for the executionHolder injection point. It is read on each
     * create, not at construction.
     */
    private final Supplier injectProviderSupplier1;

    private final Set types;

    /**
     * Holds the qualifiers that lookups must match, such as a lookup by connector name
     * "smallrye-kafka".
     */
    private final Set qualifiers;

    private volatile KafkaConnector_ClientProxy proxy;

    public KafkaConnector_Bean(Supplier injectProviderSupplier1) {
        try {
            this.injectProviderSupplier1 = injectProviderSupplier1;
            {
                Set types = new HashSet<Type>();
                // Each type is loaded with initialize=true through the context class loader. Any
                // failure, checked or not, goes to the catch and is rethrown as is.
                types.add((Class.forName(
                        "io.smallrye.reactive.messaging.kafka.KafkaConnector",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "org.eclipse.microprofile.reactive.messaging.spi.ConnectorFactory",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                types.add((Class.forName(
                        "java.lang.Object",
                        true,
                        Thread.currentThread().getContextClassLoader())));

                this.types = Collections.unmodifiableSet(types);
            }
            {
                Set qualifiers = new HashSet<Annotation>();
                {
                    // The literal's value is the connector name that a lookup by Connector
                    // qualifier compares against.
                    Connector_Shared_AnnotationLiteral result = new Connector_Shared_AnnotationLiteral(
                            "smallrye-kafka");
                    qualifiers.add(result);
                }
                // Any is included so that lookups made with the Any qualifier also find this bean.
                qualifiers.add(Any.Literal.INSTANCE);
                this.qualifiers = Collections.unmodifiableSet(qualifiers);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        return "53f374eae6e2c033d021966616f471dcfde19f88";
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return KafkaConnector.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public Object get() {
        return this;
    }

    private KafkaConnector_ClientProxy proxy() {
        // Reads the volatile field once. Racing threads may each construct a proxy, and the last
        // assignment remains.
        KafkaConnector_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaConnector_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public KafkaConnector get(CreationalContext ctx) {
        // Callers receive the proxy. The real connector is created lazily through the context,
        // which in turn calls create.
        return proxy();
    }

    @Override
    public KafkaConnector create(CreationalContext ctx) {
        // Uses a plain constructor call. Field injection and the init callback follow in that
        // order, so init can rely on executionHolder already being set.
        KafkaConnector instance = new KafkaConnector();
        {
            try {
                // Asked for the provider afresh on each create.
                Object injectableReferenceProviderInstance = injectProviderSupplier1
                        .get();
                // A child creational context ties whatever the provider creates for this field to
                // ctx, the creational context of the connector being built.
                CreationalContextImpl<Object> creationalContext = (CreationalContextImpl<Object>) CreationalContextImpl
                        .child(
                                (InjectableReferenceProvider<Object>) injectableReferenceProviderInstance,
                                ctx);
                Object value = ((InjectableReferenceProvider<Object>) injectableReferenceProviderInstance)
                        .get(
                                creationalContext);
                // The field is set by reflection with the name executionHolder. Renaming that
                // field in KafkaConnector would break this line at runtime.
                Reflections.writeField(KafkaConnector.class, "executionHolder", instance, value);
            } catch (RuntimeException e) {
                // Only RuntimeException is caught here. It is wrapped with a message naming the
                // injection point, and the original is kept as the cause.
                throw new RuntimeException(
                        "Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.smallrye.reactive.messaging.kafka.KafkaConnector.executionHolder",
                        e);
            }
        }
        // @PostConstruct
        instance.init();
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
