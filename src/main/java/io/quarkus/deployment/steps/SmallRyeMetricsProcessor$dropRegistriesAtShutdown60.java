/*
 * Creates a metrics recorder and passes it the shutdown context. The startup context holds it
 * under the fully qualified ShutdownContext class name, so that entry must exist before this step
 * runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$dropRegistriesAtShutdown60 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeMetricsRecorder();
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        ((SmallRyeMetricsRecorder) objects[0]).dropRegistriesAtShutdown((ShutdownContext) shutdownContext);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
