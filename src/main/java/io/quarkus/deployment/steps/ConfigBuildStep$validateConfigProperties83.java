/*
 * Startup step that builds a map from the config property name kogito.persistence.type to a set
 * holding java.lang.String, then passes that map to ConfigRecorder.validateConfigProperties.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ConfigRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ConfigBuildStep$validateConfigProperties83 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        // Slots 3 and 4 hold this same map, and slots 1 and 2 the same set. The map is fully
        // filled before validation runs, so validation sees exactly one entry.
        __state[3] = new java.util.HashMap();
        __state[1] = new java.util.HashSet();
        java.lang.Object __entry;
        __entry = __state[1];
        ((java.util.Collection)__entry).add("java.lang.String");
        __state[2] = __entry;
        java.lang.Object __entries;
        __entries = __state[3];
        java.lang.Object __key;
        __key = "kogito.persistence.type";
        java.lang.Object __value;
        __value = __state[2];
        ((java.util.Map)__entries).put(__key, __value);
        __state[4] = __entries;
        __state[0] = new ConfigRecorder();
        java.lang.Object validConfigProperties;
        validConfigProperties = __state[4];
        ((ConfigRecorder)__state[0]).validateConfigProperties((java.util.Map)validConfigProperties);
    }
}
