/*
 * Checks that InfinispanHealthCheck reports DOWN with a reason in two cases: when no server
 * answers, and when the cache manager has been stopped. FixedInstance passes a ready-made
 * RemoteCacheManager to the check's constructor as a CDI Instance.
 */
package org.kie.kogito.infinispan.health;

import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.inject.Instance;
import javax.enterprise.util.TypeLiteral;

import org.eclipse.microprofile.health.HealthCheckResponse;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InfinispanHealthCheckTest {

    @Test
    void downWithTheReasonWhenTheServerDoesNotAnswer() {
        // Nothing is expected to listen on port 11299, and a 500 ms timeout with no retries makes
        // the failure quick.
        RemoteCacheManager manager = new RemoteCacheManager(new ConfigurationBuilder().addServer().host("127.0.0.1").port(11299)
                .connectionTimeout(500).maxRetries(0).build());
        try {
            HealthCheckResponse response = new InfinispanHealthCheck(new FixedInstance<>(manager)).call();
            assertEquals(HealthCheckResponse.State.DOWN, response.getState());
            // The reason kept in the response data carries the connection error text.
            assertTrue(response.getData().get().get("reason").toString().contains("Connection refused"), response.getData().toString());

            // Stopping the manager switches the check to a different reason.
            manager.stop();
            response = new InfinispanHealthCheck(new FixedInstance<>(manager)).call();
            assertEquals(HealthCheckResponse.State.DOWN, response.getState());
            assertEquals("The cache manager is not started", response.getData().get().get("reason"));
        } finally {
            // Stops the manager again if an assertion fails; a passing run has already stopped it
            // once.
            manager.stop();
        }
    }

    /**
     * Serves one fixed value. get returns it, iteration yields only it, every select throws, it is
     * never unsatisfied nor ambiguous, and destroy does nothing.
     */
    static class FixedInstance<T> implements Instance<T> {

        private final T value;

        FixedInstance(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return value;
        }

        @Override
        public Iterator<T> iterator() {
            // List.of rejects a null value, so iterating needs a non-null wrapped object.
            return List.of(value).iterator();
        }

        @Override
        public Instance<T> select(Annotation... qualifiers) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <U extends T> Instance<U> select(Class<U> subtype, Annotation... qualifiers) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <U extends T> Instance<U> select(TypeLiteral<U> subtype, Annotation... qualifiers) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isUnsatisfied() {
            return false;
        }

        @Override
        public boolean isAmbiguous() {
            return false;
        }

        @Override
        public void destroy(T instance) {
        }
    }
}
