/*
 * Makes the Infinispan health check a CDI bean marked Readiness. It passes the Instance on
 * unresolved, so the cache manager is looked up only when the check is called.
 */
package org.kie.kogito.persistence.infinispan;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.Produces;

import org.eclipse.microprofile.health.Readiness;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.infinispan.health.InfinispanHealthCheck;

@ApplicationScoped
public class InfinispanHealthCheckProducer {

    @Produces
    @Readiness
    public InfinispanHealthCheck infinispanHealthCheck(Instance<RemoteCacheManager> cacheManagers) {
        return new InfinispanHealthCheck(cacheManagers);
    }
}
