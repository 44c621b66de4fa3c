/*
 * Startup step that wraps the value stored under proxykey145 in a one-element list and passes that
 * list to BlockingOperationRecorder.control.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BlockingOperationControlBuildStep$blockingOP68 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        // Slots 1 and 2 both hold this same list, which is why the array needs three slots. The
        // recorder in slot 0 is created only after the list is built.
        __state[1] = new java.util.ArrayList();
        java.lang.Object __list;
        __list = __state[1];
        java.lang.Object fromCallingContext;
        fromCallingContext = context.getValue("proxykey145");
        ((java.util.Collection)__list).add(fromCallingContext);
        __state[2] = __list;
        __state[0] = new BlockingOperationRecorder();
        java.lang.Object __list2;
        __list2 = __state[2];
        ((BlockingOperationRecorder)__state[0]).control((java.util.List)__list2);
    }
}
