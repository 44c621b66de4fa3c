/*
 * Startup step that builds a banner supplier from a fixed text banner and the banner runtime
 * config, then stores that supplier under proxykey149 for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class BannerProcessor$recordBanner55 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] __state) {
        // The config slot and the recorder slot are independent; both only need to be filled
        // before provideBannerSupplier is called.
        __state[1] = Config.BannerRuntimeConfig_2;
        __state[0] = new BannerRecorder();
        java.lang.Object __strValue;
        // Each banner line ends with \n. Backslashes are doubled as Java escapes, so the printed
        // art holds single backslashes.
        __strValue = "__  ____  __  _____   ___  __ ____  ______ \n" + 
                " --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n" + 
                " -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n" + 
                "--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n";
        java.lang.Object config;
        config = __state[1];
        context.putValue("proxykey149", ((BannerRecorder)__state[0]).provideBannerSupplier((java.lang.String)__strValue, (io.quarkus.runtime.BannerRuntimeConfig)config));
    }
}
