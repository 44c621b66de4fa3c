/*
 * Passes the shutdown context and the bean container, both read from the startup context, to
 * ArcRecorder.handleLifecycleEvents. The values must have been stored by earlier tasks under the
 * keys used here.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LifecycleEventsBuildStep$startupEvent86 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new ArcRecorder();
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // Stored by an earlier task under "proxykey177"; this task has to run after that one.
        Object beanContainer = context.getValue("proxykey177");
        ((ArcRecorder) objects[0]).handleLifecycleEvents((ShutdownContext) shutdownContext, (BeanContainer) beanContainer);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
