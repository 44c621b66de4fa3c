/*
 * Configures Vert.x and then force-starts it. configureVertx gets the Supplier under proxykey143,
 * two new empty HashMaps, launch mode NORMAL and the shutdown context. forceStart is then called
 * on the same recorder with the Supplier fetched again, and its result is stored under
 * proxykey187.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

import java.util.HashMap;

public class VertxProcessor$build81 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = (Object) new HashMap<>();
        // Slots 2 and 4 alias the maps in slots 1 and 3. The call reads the alias slots, so both
        // refer to the same two empty maps.
        results[2] = (Object) results[1];
        results[3] = (Object) new HashMap<>();
        results[4] = (Object) results[3];
        results[0] = (Object) new io.quarkus.vertx.runtime.VertxRecorder();
        Object result1 = (Object) context.getValue("proxykey143");
        Object result2 = (Object) results[2];
        Object result3 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object result4 = (Object) context.getValue("io.quarkus.runtime.ShutdownContext");
        Object result5 = (Object) results[4];
        Object result6 = (Object) results[0];
        ((io.quarkus.vertx.runtime.VertxRecorder) result6).configureVertx((java.util.function.Supplier<io.vertx.core.Vertx>) result1,(java.util.Map) result2,(io.quarkus.runtime.LaunchMode) result3,(io.quarkus.runtime.ShutdownContext) result4,(java.util.Map) result5);
        // This runs after configureVertx on the same recorder instance, fetching the Supplier
        // again by key rather than reusing result1.
        Object result7 = (Object) context.getValue("proxykey143");
        Object result8 = ((io.quarkus.vertx.runtime.VertxRecorder) result6).forceStart((java.util.function.Supplier<io.vertx.core.Vertx>) result7);
        context.putValue("proxykey187", result8);
    }
    @Override
    public void deploy(StartupContext context) {
        // Five slots: the recorder in slot 0 and the two maps, each with its alias, in slots 1 to
        // 4.
        Object[] results = new Object[5];
        this.deploy_0(context, results);
    }
}
