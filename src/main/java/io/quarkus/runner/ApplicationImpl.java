/*
 * Boots and stops the application in two phases that share one StartupContext. Class
 * initialization sets system properties and the launch mode, forces config initialization, then
 * runs the static-phase deploy steps against a new context kept in STARTUP_CONTEXT. doStart takes
 * that same context, attaches the command-line arguments and runs the runtime steps in a fixed
 * order, ending with the openSocket step and the startup-time report. A failure in either phase
 * closes the context and is rethrown as a RuntimeException; doStop closes the context on normal
 * shutdown.
 */
package io.quarkus.runner;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Timing;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

public class ApplicationImpl extends io.quarkus.runtime.Application {

    static {
        try {
            // These properties are set first, before any step below runs, so they are already in
            // place when Netty and logging classes are used.
            System.setProperty("io.netty.allocator.maxOrder", "1");
            System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
            System.setProperty("io.netty.noUnsafe", "true");
            // The launch mode is set before Config.ensureInitialized, so it is already fixed when
            // configuration is initialized.
            ProfileManager.setLaunchMode(LaunchMode.NORMAL);
            Timing.staticInitStarted();
            Config.ensureInitialized();
            
        }
        finally {
        }
    }
    
    /**
     * Assigned in the second static block, which runs after the first because Java runs static
     * initializers in textual order.
     */
    static org.jboss.logging.Logger LOG;
    /**
     * Created once when the class initializes and not reassigned anywhere in this class; both
     * start phases and doStop use this one object.
     */
    public static io.quarkus.runtime.StartupContext STARTUP_CONTEXT;

    static {
        try {
            LOG = org.jboss.logging.Logger.getLogger("io.quarkus.application");
            final io.quarkus.runtime.StartupContext context = new io.quarkus.runtime.StartupContext();
            STARTUP_CONTEXT = context;
            try {
                // Each step's deploy receives the same context, and the steps run strictly in this
                // listed order.
                new io.quarkus.deployment.steps.CommandLineArgumentsProcessor$commandLineArgs43().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$buildStatic44().deploy(context);
                new io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingStaticInit45().deploy(context);
                new io.quarkus.deployment.steps.QuarkusSecurityCommonProcessor$registerPasswordProvider46().deploy(context);
                new io.quarkus.deployment.steps.VertxCoreProcessor$eventLoop50().deploy(context);
                new io.quarkus.deployment.steps.HttpSecurityProcessor$setupAuthenticationMechanisms65().deploy(context);
                new io.quarkus.deployment.steps.VertxCoreProcessor$ioThreadDetector49().deploy(context);
                new io.quarkus.deployment.steps.BlockingOperationControlBuildStep$blockingOP68().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeHealthProcessor$build57().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeMetricsProcessor$createRoute62().deploy(context);
                new io.quarkus.deployment.steps.NativeImageConfigBuildStep$build71().deploy(context);
                new io.quarkus.deployment.steps.InfinispanClientProcessor$build70().deploy(context);
                new io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic74().deploy(context);
                new io.quarkus.deployment.steps.ArcProcessor$generateResources76().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeMetricsProcessor$build82().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeReactiveMessagingProcessor$build84().deploy(context);
                
            } catch (Throwable e) {
                // The startup-failure notification is sent before the context is closed. The
                // wrapping exception leaves a static initializer, so it reaches the code that
                // first used this class as an ExceptionInInitializerError.
                io.quarkus.dev.appstate.ApplicationStateNotification.notifyStartupFailed(e);
                context.close();
                throw new RuntimeException("Failed to start quarkus", e);
            }
        }
        finally {
        }
    }

    @Override
    protected final void doStart(String[] args) {
        try {
            // Same values as in the static block, set again because doStart runs separately from
            // class initialization.
            System.setProperty("io.netty.allocator.maxOrder", "1");
            System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
            System.setProperty("io.netty.noUnsafe", "true");
            io.quarkus.runtime.NativeImageRuntimePropertiesRecorder.doRuntime();
            Timing.mainStarted();
            // Reuses the context from the static phase instead of creating one, so the runtime
            // steps work on the same object.
            final io.quarkus.runtime.StartupContext context = STARTUP_CONTEXT;
            context.setCommandLineArguments(args);
            try {
                // The two config setup steps run before every other step of this phase.
                new io.quarkus.deployment.steps.BootstrapConfigSetup().deploy(context);
                new io.quarkus.deployment.steps.RuntimeConfigSetup().deploy(context);
                new io.quarkus.deployment.steps.VertxHttpProcessor$cors48().deploy(context);
                new io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor64().deploy(context);
                new io.quarkus.deployment.steps.ArcProcessor$setupExecutor66().deploy(context);
                new io.quarkus.deployment.steps.VertxCoreProcessor$eventLoopCount63().deploy(context);
                new io.quarkus.deployment.steps.VertxCoreProcessor$build61().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeMetricsProcessor$dropRegistriesAtShutdown60().deploy(context);
                new io.quarkus.deployment.steps.InfinispanClientProcessor$configureRuntimeProperties54().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeMetricsProcessor$registerBaseAndVendorMetrics59().deploy(context);
                new io.quarkus.deployment.steps.VertxHttpProcessor$bodyHandler56().deploy(context);
                new io.quarkus.deployment.steps.HttpSecurityProcessor$initBasicAuth52().deploy(context);
                new io.quarkus.deployment.steps.NettyProcessor$eagerlyInitClass51().deploy(context);
                new io.quarkus.deployment.steps.BannerProcessor$recordBanner55().deploy(context);
                new io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingRuntimeInit69().deploy(context);
                new io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime73().deploy(context);
                new io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter78().deploy(context);
                new io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build79().deploy(context);
                new io.quarkus.deployment.steps.ConfigBuildStep$validateConfigProperties83().deploy(context);
                new io.quarkus.deployment.steps.VertxProcessor$build81().deploy(context);
                new io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter80().deploy(context);
                new io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown85().deploy(context);
                new io.quarkus.deployment.steps.LifecycleEventsBuildStep$startupEvent86().deploy(context);
                new io.quarkus.deployment.steps.VertxHttpProcessor$openSocket87().deploy(context);
                // Reached only when every step above returned without throwing.
                Timing.printStartupTime("data-index-service", "0.12.0", "1.4.1.Final", "cdi, infinispan-client, mutiny, security, smallrye-context-propagation, smallrye-health, smallrye-metrics, smallrye-reactive-messaging, smallrye-reactive-messaging-kafka, smallrye-reactive-streams-operators, vertx, vertx-graphql, vertx-web", io.quarkus.runtime.configuration.ProfileManager.getActiveProfile(), false);
                
            } catch (Throwable e) {
                LOG.error("Failed to start application", e);
                // If the delayed handler has not been activated yet, it is given a console
                // handler, so the error logged above has a handler to go to.
                if (!io.quarkus.runtime.logging.InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                    io.quarkus.runtime.logging.InitialConfigurator.DELAYED_HANDLER.setHandlers(new java.util.logging.Handler[]{new java.util.logging.ConsoleHandler()});
                }
                // As in the static phase, the context is closed before the failure is rethrown.
                context.close();
                throw new RuntimeException("Failed to start quarkus", e);
            }
        }
        finally {
        }
    }

    @Override
    protected final void doStop() {
        // Closes the same context that both start phases used.
        STARTUP_CONTEXT.close();
    }
    
    
    @Override
    public String getName() {
        // Matches the name passed to the startup-time report in doStart.
        return "data-index-service";
    }
    
}
