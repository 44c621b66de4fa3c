/*
 * Startup task that builds an HttpSecurityRecorder and stores two of its handlers in the
 * StartupContext under fixed keys: one for authentication mechanisms with proactive authentication
 * on, and one for permission checks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$setupAuthenticationMechanisms65 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        __state[0] = new HttpSecurityRecorder();
        java.lang.Object proactiveAuthentication;
        proactiveAuthentication = true;
        context.putValue("proxykey134", ((HttpSecurityRecorder)__state[0]).authenticationMechanismHandler((java.lang.Boolean)proactiveAuthentication));
        context.putValue("proxykey139", ((HttpSecurityRecorder)__state[0]).permissionCheckHandler());
    }
}
