/*
 * Creates the HTTP router and registers its first routes. initializeRouter gets the Vert.x
 * Supplier under proxykey143, launch mode NORMAL and the shutdown context. Its
 * RuntimeValue<Router> is stored under proxykey173, where finalizeRouter80 later picks it up. Six
 * addRoute calls follow, each reading the router back from proxykey173. Two of them use route
 * functions and handlers stored by other tasks. The other four pair BasicRoute paths /health,
 * /health/live, /health/ready and /health/group with a new SmallRye health, liveness, readiness
 * and group handler. Every route is registered with HandlerType BLOCKING.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxHttpProcessor$initializeRouter78 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = (Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        Object result0 = (Object) results[0];
        Object result1 = (Object) context.getValue("proxykey143");
        Object result3 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object result2 = (Object) context.getValue("io.quarkus.runtime.ShutdownContext");
        Object result4 = ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).initializeRouter((java.util.function.Supplier<io.vertx.core.Vertx>) result1,(io.quarkus.runtime.LaunchMode) result3,(io.quarkus.runtime.ShutdownContext) result2);
        // This must be stored before the addRoute calls below, because each of them fetches the
        // router back by this key instead of using result4.
        context.putValue("proxykey173", result4);
        Object result6 = (Object) context.getValue("proxykey173");
        // The route function under proxykey151 goes with the handler under proxykey158, and the
        // next pair is proxykey156 with proxykey159. A value of the wrong type under any of these
        // keys fails at its cast with a ClassCastException.
        Object result7 = (Object) context.getValue("proxykey151");
        Object result8 = (Object) context.getValue("proxykey158");
        Object result10 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result6,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result7,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result8,(io.quarkus.vertx.http.runtime.HandlerType) result10);
        Object result11 = (Object) context.getValue("proxykey173");
        Object result12 = (Object) context.getValue("proxykey156");
        Object result13 = (Object) context.getValue("proxykey159");
        Object result15 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result11,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result12,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result13,(io.quarkus.vertx.http.runtime.HandlerType) result15);
        // The path is set before this object reaches addRoute, which takes it as its
        // Function<Router,Route> argument.
        results[1] = (Object) new io.quarkus.vertx.http.runtime.BasicRoute();
        Object result18 = (Object) results[1];
        Object result19 = (Object) "/health";
        ((io.quarkus.vertx.http.runtime.BasicRoute) result18).setPath((java.lang.String) result19);
        // Slots come in aliasing pairs: 1 and 2 hold the same BasicRoute, and 3 and 4 hold the
        // same handler. The call reads the second slot of each pair.
        results[2] = (Object) result18;
        results[3] = (Object) new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
        results[4] = (Object) results[3];
        Object result23 = (Object) context.getValue("proxykey173");
        Object result24 = (Object) results[2];
        Object result25 = (Object) results[4];
        Object result27 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result23,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result24,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result25,(io.quarkus.vertx.http.runtime.HandlerType) result27);
        // /health/live follows the same pattern, with the route in slots 5 and 6 and the handler
        // in slots 7 and 8.
        results[5] = (Object) new io.quarkus.vertx.http.runtime.BasicRoute();
        Object result30 = (Object) results[5];
        Object result31 = (Object) "/health/live";
        ((io.quarkus.vertx.http.runtime.BasicRoute) result30).setPath((java.lang.String) result31);
        results[6] = (Object) result30;
        results[7] = (Object) new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();
        results[8] = (Object) results[7];
        Object result35 = (Object) context.getValue("proxykey173");
        Object result36 = (Object) results[6];
        Object result37 = (Object) results[8];
        Object result39 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result35,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result36,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result37,(io.quarkus.vertx.http.runtime.HandlerType) result39);
        // /health/ready uses slots 9 and 10 for the route and slots 11 and 12 for its readiness
        // handler.
        results[9] = (Object) new io.quarkus.vertx.http.runtime.BasicRoute();
        Object result42 = (Object) results[9];
        Object result43 = (Object) "/health/ready";
        ((io.quarkus.vertx.http.runtime.BasicRoute) result42).setPath((java.lang.String) result43);
        results[10] = (Object) result42;
        results[11] = (Object) new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();
        results[12] = (Object) results[11];
        Object result47 = (Object) context.getValue("proxykey173");
        Object result48 = (Object) results[10];
        Object result49 = (Object) results[12];
        Object result51 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result47,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result48,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result49,(io.quarkus.vertx.http.runtime.HandlerType) result51);
        // /health/group uses slots 13 to 16, the last slots the array holds.
        results[13] = (Object) new io.quarkus.vertx.http.runtime.BasicRoute();
        Object result54 = (Object) results[13];
        Object result55 = (Object) "/health/group";
        ((io.quarkus.vertx.http.runtime.BasicRoute) result54).setPath((java.lang.String) result55);
        results[14] = (Object) result54;
        results[15] = (Object) new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();
        results[16] = (Object) results[15];
        Object result59 = (Object) context.getValue("proxykey173");
        Object result60 = (Object) results[14];
        Object result61 = (Object) results[16];
        Object result63 = io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result59,(java.util.function.Function<io.vertx.ext.web.Router,io.vertx.ext.web.Route>) result60,(io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result61,(io.quarkus.vertx.http.runtime.HandlerType) result63);
    }
    @Override
    public void deploy(StartupContext context) {
        // Four health routes take four slots each (1 to 16), plus slot 0 for the recorder, so 4 ×
        // 4 + 1 = 17.
        Object[] results = new Object[17];
        this.deploy_0(context, results);
    }
}
