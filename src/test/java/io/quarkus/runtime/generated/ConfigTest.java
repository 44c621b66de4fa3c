/*
 * Checks the generated Config class. readConfig loads the application properties, system
 * properties set between two reads override them, and items left unset take their defaults. The
 * @AfterEach step clears both system properties, so a read in another test sees only the file
 * values.
 */
package io.quarkus.runtime.generated;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Optional;

import io.quarkus.runtime.logging.CategoryConfig$$accessor;
import io.quarkus.runtime.logging.InheritableLevel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest {

    @AfterEach
    void clear() {
        System.clearProperty("quarkus.http.port");
        System.clearProperty("quarkus.log.category.\"org.acme\".level");
    }

    @Test
    void applicationPropertiesAndSystemProperties() {
        // A first read with no extra sources gives the file values: port 8180 and the Infinispan
        // server list.
        Config.INSTANCE.readConfig(new ArrayList<>());
        assertEquals(8180, Config.HttpConfiguration_2.port);
        assertEquals(Optional.of("127.0.0.1:11222"), Config.InfinispanClientRuntimeConfig_2.serverList);

        System.setProperty("quarkus.http.port", "9190");
        System.setProperty("quarkus.log.category.\"org.acme\".level", "DEBUG");
        Config.INSTANCE.readConfig(new ArrayList<>());
        assertEquals(9190, Config.HttpConfiguration_2.port);
        // Categories are keyed by name without the quotes used in the property key. The level
        // comes back through the generated accessor as an InheritableLevel.
        Object category = Config.LogConfig_2.categories.get("org.acme");
        assertEquals("DEBUG", ((InheritableLevel) CategoryConfig$$accessor.get_level(category)).getLevel().getName());
    }

    @Test
    void unsetItemsTakeTheirDefaults() {
        // ensureInitialized fills build-time items such as the root path before any read. The
        // runtime defaults are checked only after readConfig.
        Config.ensureInitialized();
        assertEquals("/", Config.HttpBuildTimeConfig_2.rootPath);
        Config.INSTANCE.readConfig(new ArrayList<>());
        assertEquals(Duration.ofSeconds(2), Config.VertxConfiguration_2.warningExceptionTime);
        assertEquals(Optional.empty(), Config.ShutdownConfig_2.timeout);
        assertTrue(Config.LogConfig_2.categories.isEmpty());
    }
}
