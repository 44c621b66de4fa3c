/*
 * Startup step that hands the ExecutorService stored under proxykey130 to a new ArcRecorder's
 * initExecutor; nothing is stored back into the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$setupExecutor66 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        __state[0] = new ArcRecorder();
        java.lang.Object fromCallingContext;
        // The cast throws ClassCastException if the stored value is not an ExecutorService. No try
        // block surrounds it, so the exception propagates as is.
        fromCallingContext = context.getValue("proxykey130");
        ((ArcRecorder)__state[0]).initExecutor((java.util.concurrent.ExecutorService)fromCallingContext);
    }
}
