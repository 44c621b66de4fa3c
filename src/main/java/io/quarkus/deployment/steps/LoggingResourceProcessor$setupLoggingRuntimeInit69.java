/*
 * Initializes run-time logging from Config.LogConfig_2, two new empty lists for handlers and
 * formatters, and a banner supplier that an earlier task put in the startup context under
 * "proxykey149". Slots: 0 the recorder, 1 the config, 2 the handlers, 3 the formatters.
 * LogConfig_2 is set only by Config.readConfig, so RuntimeConfigSetup must come first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit69 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = Config.LogConfig_2;
        // Both lists start empty, so no extra handlers or formatters are contributed by this task.
        objects[2] = new ArrayList<>();
        objects[3] = new ArrayList<>();
        objects[0] = new LoggingSetupRecorder();
        Object logConfig = objects[1];
        Object handlers = objects[2];
        Object formatters = objects[3];
        Object bannerSupplier = context.getValue("proxykey149");
        ((LoggingSetupRecorder) objects[0]).initializeLogging((LogConfig) logConfig, (List) handlers, (List) formatters,
                (RuntimeValue) bannerSupplier);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[4]);
    }
}
