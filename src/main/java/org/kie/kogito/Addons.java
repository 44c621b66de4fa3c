package org.kie.kogito;

/**
 * The add-ons a Kogito application runs with.
 */
public class Addons {

    public static final Addons EMTPY = new Addons();
}
