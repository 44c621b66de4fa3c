package org.kie.kogito.persistence.infinispan;

/**
 * Holder for project's constants. No public constructor is provided
 * for this class.
 */
public class Constants {

    /**
     * Unique identifier for Infinispan storage service type.
     */
    public static final String INFINISPAN_STORAGE = "infinispan";

    /**
     * Private constructor. No instances will be ever created.
     */
    private Constants() {
    }
}
