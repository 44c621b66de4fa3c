/*
 * Publishes two values from one VertxCoreRecorder to the shared startup context for later tasks:
 * the result of mainSupplier goes under proxykey136, then the result of bossSupplier under
 * proxykey137.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxCoreProcessor$eventLoop50 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = (Object) new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object result0 = (Object) results[0];
        Object result1 = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) result0).mainSupplier();
        context.putValue("proxykey136", result1);
        Object result2 = ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) result0).bossSupplier();
        context.putValue("proxykey137", result2);
    }
    @Override
    public void deploy(StartupContext context) {
        // One slot is enough because only the recorder is kept in results.
        Object[] results = new Object[1];
        this.deploy_0(context, results);
    }
}
