/*
 * Builds a list that holds a new ShutdownReadinessListener followed by the value stored in the
 * startup context under "proxykey185". It then passes that list, together with the ShutdownConfig
 * from Config, to a new ShutdownRecorder's setListeners. deploy supplies a six-slot array that
 * deploy_0 uses to hold each intermediate value.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown85 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[3] = new ArrayList<>();
        objects[1] = new ShutdownReadinessListener();
        objects[2] = objects[1];
        Object listeners = objects[3];
        Object readinessListener = objects[2];
        ((Collection) listeners).add(readinessListener);
        Object proxiedListener = context.getValue("proxykey185");
        ((Collection) listeners).add(proxiedListener);
        objects[4] = listeners;
        objects[5] = Config.ShutdownConfig_2;
        objects[0] = new ShutdownRecorder();
        Object listenerList = objects[4];
        Object shutdownConfig = objects[5];
        ((ShutdownRecorder) objects[0]).setListeners((List) listenerList, (ShutdownConfig) shutdownConfig);
    }

    @Override
    public void deploy(StartupContext context) {
        // Six slots cover indices 0 through 5, all written by deploy_0, so a shorter array would
        // throw ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[6]);
    }
}
