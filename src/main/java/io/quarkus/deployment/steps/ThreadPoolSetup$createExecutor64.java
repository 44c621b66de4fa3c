/*
 * Builds the runtime executor at startup. A new ExecutorRecorder's setupRunTime gets the shutdown
 * context, the ThreadPoolConfig_2 value from Config and launch mode NORMAL. The returned executor
 * is stored under proxykey130, where finalizeRouter80 later reads it as its Executor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class ThreadPoolSetup$createExecutor64 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = (Object) io.quarkus.runtime.generated.Config.ThreadPoolConfig_2;
        results[0] = (Object) new io.quarkus.runtime.ExecutorRecorder();
        Object result0 = (Object) results[0];
        Object result2 = (Object) context.getValue("io.quarkus.runtime.ShutdownContext");
        Object result3 = (Object) results[1];
        Object result6 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        context.putValue("proxykey130", ((io.quarkus.runtime.ExecutorRecorder) result0).setupRunTime((io.quarkus.runtime.ShutdownContext) result2,(io.quarkus.runtime.ThreadPoolConfig) result3,(io.quarkus.runtime.LaunchMode) result6));
    }
    @Override
    public void deploy(StartupContext context) {
        // Two slots: index 1 holds the config and index 0 the recorder.
        Object[] results = new Object[2];
        this.deploy_0(context, results);
    }
}
