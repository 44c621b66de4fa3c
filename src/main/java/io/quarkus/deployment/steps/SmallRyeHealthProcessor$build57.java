/*
 * Creates a health recorder and registers a response-provider class with it. The class is loaded
 * by name through the thread's context class loader, and any failure leaves through rethrow$
 * unwrapped.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder;

public class SmallRyeHealthProcessor$build57 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        try {
            objects[0] = new SmallRyeHealthRecorder();
            // Passing true initializes the class as it loads; if it is missing,
            // ClassNotFoundException stops the step before registration.
            Class providerClass = Class.forName("io.smallrye.health.ResponseProvider", true,
                    Thread.currentThread().getContextClassLoader());
            ((SmallRyeHealthRecorder) objects[0]).registerHealthCheckResponseProvider(providerClass);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time and the original throwable propagates
        // as is.
        throw (T) thrown;
    }
}
