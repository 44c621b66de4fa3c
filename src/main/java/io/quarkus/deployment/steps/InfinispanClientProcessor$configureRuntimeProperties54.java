/*
 * Hands the run-time Infinispan client config to InfinispanRecorder.configureRuntimeProperties.
 * Config.InfinispanClientRuntimeConfig_2 is assigned only in Config.readConfig, so this task must
 * run after RuntimeConfigSetup or it passes null. Slot 0 holds the recorder and slot 1 the config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class InfinispanClientProcessor$configureRuntimeProperties54 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = Config.InfinispanClientRuntimeConfig_2;
        objects[0] = new InfinispanRecorder();
        Object runtimeConfig = objects[1];
        ((InfinispanRecorder) objects[0]).configureRuntimeProperties((InfinispanClientRuntimeConfig) runtimeConfig);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }
}
