/*
 * Creates a metrics recorder and calls base-metrics and then vendor-metrics registration on the
 * same instance. Nothing is read from or stored in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$registerBaseAndVendorMetrics59 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeMetricsRecorder();
        Object recorder = objects[0];
        ((SmallRyeMetricsRecorder) recorder).registerBaseMetrics();
        ((SmallRyeMetricsRecorder) recorder).registerVendorMetrics();
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
