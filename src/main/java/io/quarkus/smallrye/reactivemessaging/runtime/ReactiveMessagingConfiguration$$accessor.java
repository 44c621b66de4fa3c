/*
 * Gives static access to ReactiveMessagingConfiguration. construct makes a new instance, and the
 * getter and setter cast their Object argument to that type to read or write metricsEnabled.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

public final class ReactiveMessagingConfiguration$$accessor {
   private ReactiveMessagingConfiguration$$accessor() {
   }

   public static Object construct() {
      return new ReactiveMessagingConfiguration();
   }

   public static boolean get_metricsEnabled(Object instance) {
      return ((ReactiveMessagingConfiguration)instance).metricsEnabled;
   }

   public static void set_metricsEnabled(Object instance, boolean metricsEnabled) {
      ((ReactiveMessagingConfiguration)instance).metricsEnabled = metricsEnabled;
   }
}
