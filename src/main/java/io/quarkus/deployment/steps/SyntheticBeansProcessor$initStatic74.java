/*
 * Puts two values from the startup context into a HashMap under fixed string keys and passes that
 * map to ArcRecorder.initStaticSupplierBeans. deploy supplies a three-slot array that deploy_0
 * fills at indices 1, 2 and 0.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic74 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // Three slots match the highest index deploy_0 writes, 2, so a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = new HashMap<>();
        Object suppliers = objects[1];
        Object bossEventLoopSupplier = context.getValue("proxykey137");
        ((Map) suppliers).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                bossEventLoopSupplier);
        Object mainEventLoopSupplier = context.getValue("proxykey136");
        ((Map) suppliers).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                mainEventLoopSupplier);
        objects[2] = suppliers;
        objects[0] = new ArcRecorder();
        Object supplierMap = objects[2];
        ((ArcRecorder) objects[0]).initStaticSupplierBeans((Map) supplierMap);
    }
}
