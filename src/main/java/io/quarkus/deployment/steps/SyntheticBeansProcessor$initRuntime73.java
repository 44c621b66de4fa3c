/*
 * Reads two suppliers from the startup context, puts them into a map under fixed bean identifier
 * strings, and passes the map to ArcRecorder.initRuntimeSupplierBeans. Both keys must have been
 * stored by earlier steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime73 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = new HashMap<>();
        Object suppliers = objects[1];
        // Map values are stored exactly as the context returns them, without a cast or check.
        Object vertxSupplier = context.getValue("proxykey143");
        ((Map) suppliers).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertxSupplier);
        Object authMechanismSupplier = context.getValue("proxykey155");
        ((Map) suppliers).put(
                "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                authMechanismSupplier);
        // Slot 2 refers to the same map as slot 1; the recorder is created afterwards in slot 0.
        objects[2] = suppliers;
        objects[0] = new ArcRecorder();
        Object supplierMap = objects[2];
        ((ArcRecorder) objects[0]).initRuntimeSupplierBeans((Map) supplierMap);
    }
}
