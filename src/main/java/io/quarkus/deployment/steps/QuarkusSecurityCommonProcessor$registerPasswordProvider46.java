/*
 * Passes the shutdown context, read from the startup context under its class name, to
 * ElytronCommonRecorder.registerPasswordProvider; the array holds only the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.common.runtime.ElytronCommonRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class QuarkusSecurityCommonProcessor$registerPasswordProvider46 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new ElytronCommonRecorder();
        // The key is ShutdownContext's full class name, so the context must have been stored under
        // that name before this task runs.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        ((ElytronCommonRecorder) objects[0]).registerPasswordProvider((ShutdownContext) shutdownContext);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
