/*
 * Gives untyped static access to an OidcConfig: reading and writing its two fields, and creating
 * an instance through its no-argument constructor.
 */
package io.quarkus.oidc.runtime;

import io.quarkus.oidc.OidcTenantConfig;

import java.util.Map;

public final class OidcConfig$$accessor {

    private OidcConfig$$accessor() {
    }

    public static Object get_defaultTenant(Object obj) {
        return ((OidcConfig) obj).defaultTenant;
    }

    /**
     * A value of another type fails with ClassCastException before any assignment.
     */
    public static void set_defaultTenant(Object obj, Object value) {
        ((OidcConfig) obj).defaultTenant = (OidcTenantConfig) value;
    }

    public static Object get_namedTenants(Object obj) {
        return ((OidcConfig) obj).namedTenants;
    }

    public static void set_namedTenants(Object obj, Object value) {
        ((OidcConfig) obj).namedTenants = (Map<String, OidcTenantConfig>) value;
    }

    public static Object construct() {
        return new OidcConfig();
    }

}
