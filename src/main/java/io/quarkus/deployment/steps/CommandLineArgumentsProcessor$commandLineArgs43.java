/*
 * Startup step that turns the raw command-line arguments supplier from the startup context into
 * the value stored under proxykey106. ArcProcessor$generateResources76 later places that value
 * first in its list.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class CommandLineArgumentsProcessor$commandLineArgs43 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        __state[0] = new ArcRecorder();
        java.lang.Object fromCallingContext0;
        fromCallingContext0 = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        // The cast to Supplier is raw, so the type of the arguments it supplies is not checked
        // here.
        context.putValue("proxykey106", ((ArcRecorder)__state[0]).initCommandLineArgs((java.util.function.Supplier)fromCallingContext0));
    }
}
