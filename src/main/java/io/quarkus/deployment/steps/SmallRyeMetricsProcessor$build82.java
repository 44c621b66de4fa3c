/*
 * Creates a metrics recorder and has it create its registries, passing the bean container that an
 * earlier step stored in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$build82 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeMetricsRecorder();
        Object beanContainer = context.getValue("proxykey177");
        ((SmallRyeMetricsRecorder) objects[0]).createRegistries((BeanContainer) beanContainer);
    }

    @Override
    public void deploy(StartupContext context) {
        // Only the recorder needs a slot.
        deploy_0(context, new Object[1]);
    }
}
