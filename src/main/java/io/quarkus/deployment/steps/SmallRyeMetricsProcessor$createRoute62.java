/*
 * Creates a metrics recorder and publishes two routes and two handlers into the shared startup
 * context, where later steps read them back by these keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$createRoute62 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeMetricsRecorder();
        Object recorder = objects[0];
        // One route uses the wildcard pattern and one the bare path, and each is stored under its
        // own key.
        context.putValue("proxykey151", ((SmallRyeMetricsRecorder) recorder).route("/metrics/*"));
        context.putValue("proxykey156", ((SmallRyeMetricsRecorder) recorder).route("/metrics"));
        // handler is called twice with the same path, so each key gets the result of a separate
        // call.
        context.putValue("proxykey158", ((SmallRyeMetricsRecorder) recorder).handler("/metrics"));
        context.putValue("proxykey159", ((SmallRyeMetricsRecorder) recorder).handler("/metrics"));
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
