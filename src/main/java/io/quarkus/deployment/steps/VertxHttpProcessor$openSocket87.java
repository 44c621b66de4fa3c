/*
 * Starts the HTTP server. startServer gets the Vert.x Supplier under proxykey143, the shutdown
 * context, the HttpConfiguration_2 value, launch mode NORMAL, Boolean.FALSE, Boolean.TRUE, the
 * event-loop count Supplier stored by eventLoopCount63 under proxykey141, and the string
 * "graphql-ws". Any Throwable, checked or not, passes through __hideThrow unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;

public class VertxHttpProcessor$openSocket87 implements io.quarkus.runtime.StartupTask {
    public void deploy_0(StartupContext context, Object[] results) {
        try {
            results[1] = (Object) io.quarkus.runtime.generated.Config.HttpConfiguration_2;
            results[0] = (Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
            Object result1 = (Object) context.getValue("proxykey143");
            Object result2 = (Object) context.getValue("io.quarkus.runtime.ShutdownContext");
            Object result3 = (Object) results[1];
            Object result4 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            Object result25 = Boolean.FALSE;
            Object result12 = Boolean.TRUE;
            Object result6 = (Object) context.getValue("proxykey141");
            ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) results[0]).startServer((java.util.function.Supplier<io.vertx.core.Vertx>) result1,(io.quarkus.runtime.ShutdownContext) result2,(io.quarkus.vertx.http.runtime.HttpConfiguration) result3,(io.quarkus.runtime.LaunchMode) result4,(java.lang.Boolean) result25,(java.lang.Boolean) result12,(java.util.function.Supplier<java.lang.Integer>) result6, "graphql-ws");
        } catch (Throwable t) {
            // __hideThrow never returns normally. The throw keyword here only gives the catch
            // block no path that falls through, and what propagates is the original t.
            throw __hideThrow(t);
        }
    }
    @Override
    public void deploy(StartupContext context) {
        Object[] results = new Object[2];
        this.deploy_0(context, results);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException __hideThrow(Throwable toThrow) throws T {
        // T is erased, so this cast does nothing at run time and the original object is thrown as
        // it is.
        throw (T) toThrow;
    }
}
