/*
 * Stores the result of a new VertxCoreRecorder's detector() in the shared startup context under
 * proxykey145, so later tasks can look it up by that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxCoreProcessor$ioThreadDetector49 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = (Object) new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object result0 = (Object) results[0];
        context.putValue("proxykey145", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) result0).detector());
    }
    @Override
    public void deploy(StartupContext context) {
        Object[] results = new Object[1];
        this.deploy_0(context, results);
    }
}
