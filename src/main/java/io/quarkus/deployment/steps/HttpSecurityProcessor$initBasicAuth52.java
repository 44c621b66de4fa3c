/*
 * Startup step that passes the HTTP build-time config to HttpSecurityRecorder.setupBasicAuth. The
 * returned value is stored under proxykey155 for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth52 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        // Config.HttpBuildTimeConfig_2 is a static field, so whatever it holds at the moment
        // deploy_0 runs is what gets passed on.
        __state[1] = Config.HttpBuildTimeConfig_2;
        __state[0] = new HttpSecurityRecorder();
        java.lang.Object buildTimeConfig;
        buildTimeConfig = __state[1];
        context.putValue("proxykey155", ((HttpSecurityRecorder)__state[0]).setupBasicAuth((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)buildTimeConfig));
    }
}
