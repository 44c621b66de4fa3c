package org.kie.kogito.infinispan.health;

import javax.enterprise.inject.Instance;

import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.HealthCheckResponse;
import org.eclipse.microprofile.health.HealthCheckResponseBuilder;
import org.infinispan.client.hotrod.RemoteCacheManager;

/**
 * Readiness of the Infinispan server: UP when the cache manager is started and the server answers.
 */
public class InfinispanHealthCheck implements HealthCheck {

    private final Instance<RemoteCacheManager> cacheManagers;

    public InfinispanHealthCheck(Instance<RemoteCacheManager> cacheManagers) {
        this.cacheManagers = cacheManagers;
    }

    @Override
    public HealthCheckResponse call() {
        HealthCheckResponseBuilder builder = HealthCheckResponse.named("Infinispan");
        RemoteCacheManager manager = cacheManagers.get();
        if (!manager.isStarted()) {
            return builder.down().withData("reason", "The cache manager is not started").build();
        }
        try {
            // an administration call that the server must answer
            manager.getCacheNames();
            return builder.up().build();
        } catch (RuntimeException e) {
            return builder.down().withData("reason", e.toString()).build();
        }
    }
}
