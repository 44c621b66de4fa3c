package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

/**
 * Completes the HTTP router setup. A VertxHttpRecorder first creates a graceful-shutdown handler
 * and stores it under proxykey185. Three SimpleFilters are then built from the handlers under
 * proxykey112, proxykey134 and proxykey139, with priorities 300, 200 and 100, and collected into
 * one list. finalizeRouter gets that list together with values other tasks left in the context:
 * the router from initializeRouter78 under proxykey173, the executor from createExecutor64 under
 * proxykey130 and the Supplier under proxykey143. Those writers must run first.
 */
public class VertxHttpProcessor$finalizeRouter80 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = (Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        Object result0 = (Object) results[0];
        Object result1 = ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).createGracefulShutdownHandler();
        // The handler is read back under this key further down and cast to GracefulShutdownFilter
        // for finalizeRouter.
        context.putValue("proxykey185", result1);
        // Slot 7 holds the empty list from the start. The filters are added to it only after all
        // three have their handler and priority set.
        results[7] = (Object) new java.util.ArrayList<>();
        results[1] = (Object) new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object result3 = (Object) results[1];
        // This is the CORS handler stored by cors48. A value of another type under this key fails
        // at the cast with a ClassCastException.
        Object result4 = (Object) context.getValue("proxykey112");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result3).setHandler((io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result4);
        Object result5 = (Object) (Integer) 300;
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result3).setPriority((java.lang.Integer) result5);
        results[2] = (Object) result3;
        results[3] = (Object) new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object result7 = (Object) results[3];
        Object result8 = (Object) context.getValue("proxykey134");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result7).setHandler((io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result8);
        Object result9 = (Object) (Integer) 200;
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result7).setPriority((java.lang.Integer) result9);
        results[4] = (Object) result7;
        results[5] = (Object) new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        Object result11 = (Object) results[5];
        Object result12 = (Object) context.getValue("proxykey139");
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result11).setHandler((io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) result12);
        Object result13 = (Object) (Integer) 100;
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) result11).setPriority((java.lang.Integer) result13);
        results[6] = (Object) result11;
        // Filters are appended from slots 2, 4 and 6 in that order, so the list holds priorities
        // 300, 200, 100.
        Object result15 = (Object) results[7];
        Object result16 = (Object) results[2];
        ((java.util.Collection) result15).add(result16);
        Object result17 = (Object) results[4];
        ((java.util.Collection) result15).add(result17);
        Object result18 = (Object) results[6];
        ((java.util.Collection) result15).add(result18);
        results[8] = (Object) result15;
        results[9] = (Object) io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[10] = (Object) io.quarkus.runtime.generated.Config.ShutdownConfig_2;
        Object result20 = (Object) context.getValue("proxykey177");
        Object result21 = (Object) results[8];
        Object result22 = (Object) context.getValue("proxykey143");
        Object result24 = (Object) context.getValue("proxykey173");
        // Launch mode NORMAL, Boolean.FALSE and the path "/" are fixed values in this call. The
        // two nulls sit in the second and ninth argument positions.
        Object result26 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object result27 = Boolean.FALSE;
        Object result29 = (Object) results[9];
        Object result30 = (Object) context.getValue("proxykey185");
        Object result31 = (Object) results[10];
        Object result32 = (Object) context.getValue("proxykey130");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) result0).finalizeRouter((io.quarkus.arc.runtime.BeanContainer) result20,null,(java.util.List) result21,(java.util.function.Supplier<io.vertx.core.Vertx>) result22,(io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) result24,(java.lang.String) "/",(io.quarkus.runtime.LaunchMode) result26,(java.lang.Boolean) result27,null,(io.quarkus.vertx.http.runtime.HttpConfiguration) result29,(io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) result30,(io.quarkus.runtime.shutdown.ShutdownConfig) result31,(java.util.concurrent.Executor) result32);
    }
    @Override
    public void deploy(StartupContext context) {
        // Eleven slots, because index 10 (the ShutdownConfig_2 value) is the highest one used.
        Object[] results = new Object[11];
        this.deploy_0(context, results);
    }
}
