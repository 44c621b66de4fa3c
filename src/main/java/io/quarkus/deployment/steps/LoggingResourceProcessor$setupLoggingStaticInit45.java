/*
 * Calls LoggingSetupRecorder.initializeLoggingForImageBuild with no configuration; the one-slot
 * array holds only the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

public class LoggingResourceProcessor$setupLoggingStaticInit45 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new LoggingSetupRecorder();
        ((LoggingSetupRecorder) objects[0]).initializeLoggingForImageBuild();
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
