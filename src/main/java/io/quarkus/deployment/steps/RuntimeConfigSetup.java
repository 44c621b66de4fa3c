/*
 * Reads the run-time configuration into Config's static fields with no extra source providers;
 * tasks that read those fields must run after this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.ArrayList;

public class RuntimeConfigSetup implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        Config.INSTANCE.readConfig(new ArrayList<>());
    }
}
