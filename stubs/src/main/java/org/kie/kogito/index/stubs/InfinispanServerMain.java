// Stub server for tests and local runs: an Infinispan 10.1.5 Hot Rod server (real jars from Maven Central)
// on 127.0.0.1:11222 with the indexed, protostream-encoded template kogito-template. Runs until killed.
package org.kie.kogito.index.stubs;

import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.configuration.cache.Configuration;
import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.cache.Index;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

public class InfinispanServerMain {

    public static void main(String[] args) throws InterruptedException {
        String stateDir = args[0];

        GlobalConfigurationBuilder global = new GlobalConfigurationBuilder();
        global.globalState().enable().persistentLocation(stateDir).configurationStorage(ConfigurationStorage.OVERLAY);
        global.defaultCacheName("default");

        ConfigurationBuilder cache = new ConfigurationBuilder();
        cache.encoding().key().mediaType(MediaType.APPLICATION_PROTOSTREAM_TYPE);
        cache.encoding().value().mediaType(MediaType.APPLICATION_PROTOSTREAM_TYPE);
        // Indexes are kept in heap memory and no cache store is configured, so data is lost when
        // the process stops. Only cache configurations are kept under the state directory.
        cache.indexing().index(Index.PRIMARY_OWNER).addProperty("default.directory_provider", "local-heap");
        Configuration config = cache.build();

        DefaultCacheManager cacheManager = new DefaultCacheManager(global.build(), config);
        cacheManager.defineConfiguration("kogito-template", new ConfigurationBuilder().read(config).template(true).build());

        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(11222)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler()).build(), cacheManager);
        Thread.currentThread().join();
    }
}
