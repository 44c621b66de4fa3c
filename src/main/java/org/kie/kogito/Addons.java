package org.kie.kogito;

import java.util.Collections;
import java.util.List;

/**
 * The add-ons a Kogito application runs with.
 */
public class Addons {

    public static final Addons EMTPY = new Addons(Collections.emptyList());

    private final List<String> availableAddons;

    public Addons(List<String> availableAddons) {
        this.availableAddons = availableAddons;
    }

    public List<String> availableAddons() {
        return availableAddons;
    }
}
