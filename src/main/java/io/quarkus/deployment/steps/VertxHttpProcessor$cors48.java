/*
 * Builds a CORS handler from the HttpConfiguration_2 value in Config and stores it under
 * proxykey112. finalizeRouter80 wraps that handler in a filter with priority 300, so this task has
 * to run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxHttpProcessor$cors48 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = (Object) io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[0] = (Object) new io.quarkus.vertx.http.runtime.cors.CORSRecorder();
        Object result1 = (Object) results[0];
        Object result2 = (Object) results[1];
        context.putValue("proxykey112", ((io.quarkus.vertx.http.runtime.cors.CORSRecorder) result1).corsHandler((io.quarkus.vertx.http.runtime.HttpConfiguration) result2));
    }
    @Override
    public void deploy(StartupContext context) {
        Object[] results = new Object[2];
        this.deploy_0(context, results);
    }
}
