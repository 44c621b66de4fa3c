/*
 * Passes the fixed value true to SslContextConfigurationRecorder.setSslNativeEnabled; no
 * configuration is read and the one-slot array holds only the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ssl.SslContextConfigurationRecorder;

public class NativeImageConfigBuildStep$build71 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SslContextConfigurationRecorder();
        ((SslContextConfigurationRecorder) objects[0]).setSslNativeEnabled(true);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
