/*
 * Holds the process-wide configuration roots in static fields and fills them from SmallRyeConfig
 * by reflection. The static initializer builds and installs one config and fills the build-time
 * HTTP root; readConfig builds another with extra source providers, installs it and fills the
 * run-time roots, which stay null until it runs. install publishes each config to
 * QuarkusConfigFactory and releases the resolver's current one. fill maps a root to the prefix
 * "quarkus." plus a name from its ConfigRoot annotation or class name, then walks its instance
 * fields, and read resolves each field by recursing into groups and maps or converting a raw
 * string with the converter chosen for its type.
 */
package io.quarkus.runtime.generated;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.ConfigSourceProvider;
import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

public final class Config {

    /**
     * Assigned once, by the static initializer, when the class is first initialized.
     */
    public static HttpBuildTimeConfig HttpBuildTimeConfig_2;
    /**
     * This and the run-time fields below are null until readConfig has run; each readConfig call
     * replaces them with new objects.
     */
    public static HttpConfiguration HttpConfiguration_2;
    public static VertxConfiguration VertxConfiguration_2;
    public static ThreadPoolConfig ThreadPoolConfig_2;
    public static ShutdownConfig ShutdownConfig_2;
    public static BannerRuntimeConfig BannerRuntimeConfig_2;
    public static LogConfig LogConfig_2;
    public static InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig_2;

    /**
     * Static initializers run in text order, so INSTANCE is built before the config is read; the
     * instance itself holds no state.
     */
    public static final Config INSTANCE = new Config();

    static {
        // Runs on first use of the class, so any access to INSTANCE or ensureInitialized first
        // fills HttpBuildTimeConfig_2.
        SmallRyeConfig config = install(ConfigUtils.configBuilder(true));
        HttpBuildTimeConfig_2 = fill(new HttpBuildTimeConfig(), config);
    }

    private Config() {
    }

    /**
     * Empty on purpose: calling a static method forces class initialization and thus the static
     * block above.
     */
    public static void ensureInitialized() {
    }

    /** No root of the classpath is read in the BOOTSTRAP phase: there is nothing to read before the run-time config. */
    public static Config createBootstrapConfig() {
        return new Config();
    }

    /**
     * Each call builds a fresh config from the default sources plus the given providers; objects
     * handed out from earlier calls keep their old values.
     */
    public void readConfig(List<ConfigSourceProvider> providers) {
        SmallRyeConfigBuilder builder = ConfigUtils.configBuilder(true);
        ConfigUtils.addSourceProviders(builder, providers);
        SmallRyeConfig config = install(builder);
        HttpConfiguration_2 = fill(new HttpConfiguration(), config);
        VertxConfiguration_2 = fill(new VertxConfiguration(), config);
        ThreadPoolConfig_2 = fill(new ThreadPoolConfig(), config);
        ShutdownConfig_2 = fill(new ShutdownConfig(), config);
        BannerRuntimeConfig_2 = fill(new BannerRuntimeConfig(), config);
        LogConfig_2 = fill(new LogConfig(), config);
        InfinispanClientRuntimeConfig_2 = fill(new InfinispanClientRuntimeConfig(), config);
    }

    private static SmallRyeConfig install(SmallRyeConfigBuilder builder) {
        // Build and publish happen together, so QuarkusConfigFactory always holds the config whose
        // values are filled next.
        SmallRyeConfig config = builder.build();
        QuarkusConfigFactory.setConfig(config);
        // drop the config the resolver holds, so that the next lookup gets this one from QuarkusConfigFactory
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        resolver.releaseConfig(resolver.getConfig());
        return config;
    }

    private static <T> T fill(T root, SmallRyeConfig config) {
        Class<?> type = root.getClass();
        // Precondition: every root passed here carries ConfigRoot, or getAnnotation yields null
        // and this throws.
        String name = type.getAnnotation(ConfigRoot.class).name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            // The regex strips one optional Runtime, RunTime or BuildTime followed by Config or
            // Configuration, then hyphenates; InfinispanClientRuntimeConfig becomes
            // InfinispanClient and VertxConfiguration becomes Vertx before hyphenation.
            name = StringUtil.hyphenate(type.getSimpleName().replaceFirst("(Runtime|RunTime|BuildTime)?(Config|Configuration)$", ""));
        }
        // The root's fields are read under "quarkus." plus the derived name.
        fill(root, "quarkus." + name, config);
        return root;
    }

    private static void fill(Object group, String prefix, SmallRyeConfig config) {
        try {
            // getDeclaredFields returns only this class's own fields, so fields inherited from a
            // superclass are not filled.
            for (Field field : group.getClass().getDeclaredFields()) {
                // Static fields are skipped, so constants in a group are never overwritten.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                // Without an annotation, or with the hyphenated marker, the field name is
                // hyphenated; ELEMENT_NAME keeps it unchanged; any other value is used literally.
                String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                        : item.name().equals(ConfigItem.ELEMENT_NAME) ? field.getName() : item.name();
                // PARENT reads the value from the prefix itself; otherwise the key is prefix plus
                // a dot plus the name, so prefix "quarkus.http" and name "port" give
                // "quarkus.http.port".
                Object value = read(field.getGenericType(), name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name,
                        item == null ? ConfigItem.NO_DEFAULT : item.defaultValue(), config);
                // A null result keeps whatever the field's initializer set, so absent items with
                // no default are left untouched.
                if (value != null) {
                    // Needed because config fields may be non-public; without it set throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    field.set(group, value);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a group lacking a no-argument constructor, become an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The value of a config item, a group or a map of groups; null leaves the field as it is (unset, no default). */
    private static Object read(Type type, String key, String defaultValue, SmallRyeConfig config) throws ReflectiveOperationException {
        Class<?> raw = rawType(type);
        // Groups are instantiated through their no-argument constructor and filled under the same
        // key, so a group field is replaced even when none of its properties is set.
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            Object group = raw.getDeclaredConstructor().newInstance();
            fill(group, key, config);
            return group;
        }
        // For key "quarkus.log.category", the property quarkus.log.category."io.foo".level yields
        // segment "io.foo" in quotes, map key io.foo and value read from the key with the quoted
        // segment; an unquoted quarkus.log.category.io.level yields segment io. With no matching
        // properties the map is empty, not null.
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            for (String property : config.getPropertyNames()) {
                if (property.startsWith(key + ".")) {
                    String rest = property.substring(key.length() + 1);
                    String segment = rest.startsWith("\"") ? rest.substring(0, rest.indexOf('"', 1) + 1) : rest.split("\\.")[0];
                    // Several properties can share one segment; only the first read is kept, which
                    // fills the whole value.
                    if (!map.containsKey(segment.replace("\"", ""))) {
                        // Only the value type argument, index 1, is used; map keys are always the
                        // plain strings taken from property names.
                        map.put(segment.replace("\"", ""), read(argument(type, 1), key + "." + segment, ConfigItem.NO_DEFAULT, config));
                    }
                }
            }
            return map;
        }
        // The raw string is read without conversion; a missing or empty value falls back to the
        // default below.
        String value = config.getRawValue(key);
        if (value == null || value.isEmpty()) {
            // With no default the value becomes empty, which the next check turns into null for
            // ordinary types.
            value = defaultValue.equals(ConfigItem.NO_DEFAULT) ? "" : defaultValue;
        }
        // Optional and OptionalInt still receive the empty string, so their converters decide the
        // result.
        if (value.isEmpty() && raw != Optional.class && raw != OptionalInt.class) {
            return null;
        }
        return converter(type, config).convert(value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type, SmallRyeConfig config) {
        Class<?> raw = rawType(type);
        // Converters nest by type argument, so Optional<List<String>> becomes an optional of a
        // collection converter of the String converter.
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(argument(type, 0), config));
        }
        if (raw == OptionalInt.class) {
            // OptionalInt has no type argument, so the Integer converter is used directly.
            return Converters.newOptionalIntConverter(config.getConverter(Integer.class));
        }
        if (raw == List.class) {
            // Lists are built as ArrayList, with each element converted by its argument's
            // converter.
            return Converters.newCollectionConverter(converter(argument(type, 0), config), ArrayList::new);
        }
        // Enums go through HyphenateEnumConverter; every other type uses the config's registered
        // converter for its raw class.
        return raw.isEnum() ? new HyphenateEnumConverter(raw) : config.getConverter(raw);
    }

    private static Class<?> rawType(Type type) {
        // Precondition: the type is a Class or a ParameterizedType; any other Type fails this
        // cast.
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Type argument(Type type, int index) {
        // Precondition: the type is parameterized and has an argument at the given index.
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
