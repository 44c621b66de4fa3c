/*
 * Lets code that sees an AuthConfig only as an Object read and write its fields through static
 * methods, and create a new instance. Every method casts its instance argument to AuthConfig
 * before touching the field, so passing another type fails with ClassCastException. Boolean fields
 * use primitive boolean parameters and returns; the others are boxed to Object and cast back to
 * the field's type when set.
 */
package io.quarkus.vertx.http.runtime;

import java.util.Map;

public final class AuthConfig$$accessor {
    
    private AuthConfig$$accessor() {
    }
    
    
    public static boolean get_basic(java.lang.Object instance) {
        return (boolean)(((AuthConfig)instance).basic);
    }
    
    public static void set_basic(java.lang.Object instance, boolean value) {
        ((AuthConfig)instance).basic = (boolean)value;
    }

    
    public static java.lang.Object get_form(java.lang.Object instance) {
        return (java.lang.Object)(((AuthConfig)instance).form);
    }
    
    /**
     * A value that is not a FormAuthConfig fails the cast here rather than later, when the field
     * is used.
     */
    public static void set_form(java.lang.Object instance, java.lang.Object value) {
        ((AuthConfig)instance).form = (io.quarkus.vertx.http.runtime.FormAuthConfig)value;
    }

    
    public static java.lang.Object get_realm(java.lang.Object instance) {
        return (java.lang.Object)(((AuthConfig)instance).realm);
    }
    
    public static void set_realm(java.lang.Object instance, java.lang.Object value) {
        ((AuthConfig)instance).realm = (java.lang.String)value;
    }

    
    public static java.lang.Object get_permissions(java.lang.Object instance) {
        return (java.lang.Object)(((AuthConfig)instance).permissions);
    }
    
    /**
     * Cast to a raw Map, so key and value types go unchecked; permissions and rolePolicy both work
     * this way.
     */
    public static void set_permissions(java.lang.Object instance, java.lang.Object value) {
        ((AuthConfig)instance).permissions = (Map)value;
    }

    
    public static java.lang.Object get_rolePolicy(java.lang.Object instance) {
        return (java.lang.Object)(((AuthConfig)instance).rolePolicy);
    }
    
    public static void set_rolePolicy(java.lang.Object instance, java.lang.Object value) {
        ((AuthConfig)instance).rolePolicy = (Map)value;
    }

    
    public static boolean get_proactive(java.lang.Object instance) {
        return (boolean)(((AuthConfig)instance).proactive);
    }
    
    public static void set_proactive(java.lang.Object instance, boolean value) {
        ((AuthConfig)instance).proactive = (boolean)value;
    }

    /**
     * Builds an AuthConfig with its no-argument constructor.
     */
    public static java.lang.Object construct() {
        return new AuthConfig();
    }

}
