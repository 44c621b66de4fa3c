/*
 * Startup task whose deploy step only calls Config.createBootstrapConfig and does not use the
 * StartupContext it receives.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class BootstrapConfigSetup implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        Config.createBootstrapConfig();
    }
}
