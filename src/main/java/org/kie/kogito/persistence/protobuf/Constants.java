/*
 * String keys shared by the protobuf persistence code, held as constants.
 */
package org.kie.kogito.persistence.protobuf;

public class Constants {

    public static final String KOGITO_DOMAIN_ATTRIBUTE = "metadata";

    public static final String PROTOBUF_METADATA_CACHE_NAME = "___protobuf_metadata";

    public static final String KOGITO_MODEL = "kogito_model";

    public static final String KOGITO_ID = "kogito_id";

    /**
     * Private so the class cannot be instantiated.
     */
    private Constants() {
    }
}
