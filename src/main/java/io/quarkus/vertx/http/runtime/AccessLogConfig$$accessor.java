/*
 * Gives code that holds an AccessLogConfig only as an Object static read and write access to each
 * of its fields, plus a way to create a new instance. Each getter and setter casts the instance
 * argument to AccessLogConfig and reads or writes the field directly. An argument of another type
 * fails with ClassCastException, and a null instance fails with NullPointerException.
 * Reference-typed fields travel as Object and are cast back to their declared type on write, while
 * the boolean fields use primitive boolean parameters and returns.
 */
package io.quarkus.vertx.http.runtime;

import java.util.Optional;

public final class AccessLogConfig$$accessor {
    
    /**
     * Private, so the class is only used through its static methods.
     */
    private AccessLogConfig$$accessor() {
    }
    
    
    public static java.lang.Object get_baseFileName(java.lang.Object instance) {
        return (java.lang.Object)(((AccessLogConfig)instance).baseFileName);
    }
    
    /**
     * A value that is not a String, or is of the wrong type, fails the cast here and leaves the
     * field unchanged.
     */
    public static void set_baseFileName(java.lang.Object instance, java.lang.Object value) {
        ((AccessLogConfig)instance).baseFileName = (java.lang.String)value;
    }

    public static java.lang.Object get_logSuffix(java.lang.Object instance) {
        return (java.lang.Object)(((AccessLogConfig)instance).logSuffix);
    }
    
    public static void set_logSuffix(java.lang.Object instance, java.lang.Object value) {
        ((AccessLogConfig)instance).logSuffix = (java.lang.String)value;
    }

    public static java.lang.Object get_category(java.lang.Object instance) {
        return (java.lang.Object)(((AccessLogConfig)instance).category);
    }
    
    public static void set_category(java.lang.Object instance, java.lang.Object value) {
        ((AccessLogConfig)instance).category = (java.lang.String)value;
    }

    
    public static java.lang.Object get_logDirectory(java.lang.Object instance) {
        return (java.lang.Object)(((AccessLogConfig)instance).logDirectory);
    }
    
    /**
     * The value is cast to a raw Optional, so its element type is not checked here, and a wrong
     * element type only fails where the contents are read.
     */
    public static void set_logDirectory(java.lang.Object instance, java.lang.Object value) {
        ((AccessLogConfig)instance).logDirectory = (Optional)value;
    }

    
    public static boolean get_enabled(java.lang.Object instance) {
        return (boolean)(((AccessLogConfig)instance).enabled);
    }
    
    public static void set_enabled(java.lang.Object instance, boolean value) {
        ((AccessLogConfig)instance).enabled = (boolean)value;
    }

    
    public static java.lang.Object get_pattern(java.lang.Object instance) {
        return (java.lang.Object)(((AccessLogConfig)instance).pattern);
    }
    
    public static void set_pattern(java.lang.Object instance, java.lang.Object value) {
        ((AccessLogConfig)instance).pattern = (java.lang.String)value;
    }

    
    public static boolean get_logToFile(java.lang.Object instance) {
        return (boolean)(((AccessLogConfig)instance).logToFile);
    }
    
    public static void set_logToFile(java.lang.Object instance, boolean value) {
        ((AccessLogConfig)instance).logToFile = (boolean)value;
    }

    
    public static boolean get_rotate(java.lang.Object instance) {
        return (boolean)(((AccessLogConfig)instance).rotate);
    }
    
    public static void set_rotate(java.lang.Object instance, boolean value) {
        ((AccessLogConfig)instance).rotate = (boolean)value;
    }

    /**
     * Builds an AccessLogConfig with its no-argument constructor; its fields hold only what that
     * constructor and the field initializers assign until the set_ methods fill them.
     */
    public static java.lang.Object construct() {
        return new AccessLogConfig();
    }

}
