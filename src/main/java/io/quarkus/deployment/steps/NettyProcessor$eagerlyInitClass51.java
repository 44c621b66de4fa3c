/*
 * Calls NettyRecorder.eagerlyInitChannelId once at startup; nothing is read from the context and
 * the array holds only the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.netty.runtime.NettyRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class NettyProcessor$eagerlyInitClass51 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new NettyRecorder();
        ((NettyRecorder) objects[0]).eagerlyInitChannelId();
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }
}
