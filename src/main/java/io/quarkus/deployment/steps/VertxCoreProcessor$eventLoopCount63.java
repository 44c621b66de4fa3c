/*
 * Passes the VertxConfiguration_2 value from Config to calculateEventLoopThreads and stores the
 * result under proxykey141. openSocket87 reads it back from there as the Supplier<Integer>
 * argument of startServer.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxCoreProcessor$eventLoopCount63 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = (Object) io.quarkus.runtime.generated.Config.VertxConfiguration_2;
        results[0] = (Object) new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object result1 = (Object) results[0];
        Object result2 = (Object) results[1];
        context.putValue("proxykey141", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) result1).calculateEventLoopThreads((io.quarkus.vertx.core.runtime.config.VertxConfiguration) result2));
    }
    @Override
    public void deploy(StartupContext context) {
        // Size 2 covers slot 0 for the recorder and slot 1 for the config.
        Object[] results = new Object[2];
        this.deploy_0(context, results);
    }
}
