/*
 * Creates a context-propagation recorder and configures it with the bean container and executor
 * service read from the shared startup context. Earlier steps must already have stored both values
 * under these keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build79 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeContextPropagationRecorder();
        Object beanContainer = context.getValue("proxykey177");
        Object executor = context.getValue("proxykey130");
        ((SmallRyeContextPropagationRecorder) objects[0]).configureRuntime((BeanContainer) beanContainer,
                (ExecutorService) executor);
    }

    @Override
    public void deploy(StartupContext context) {
        // A one-slot array is enough because only the recorder is kept in it.
        deploy_0(context, new Object[1]);
    }
}
