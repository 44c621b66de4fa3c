/*
 * Chooses, among all StorageService beans, the one whose qualifier value equals the configured
 * storage type.
 */
package org.kie.kogito.persistence.api.factory;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.Produces;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.kie.kogito.persistence.api.StorageService;

/**
 * Produces the {@link StorageService} of the storage type configured in kogito.persistence.type.
 */
@ApplicationScoped
public class Producer {

    @Inject
    @Any
    Instance<StorageService> cacheServices;

    /**
     * No default: the property must be set.
     */
    @ConfigProperty(name = "kogito.persistence.type")
    String storageType;

    @Produces
    public StorageService cacheService() {
        // Instance.get fails when no bean, or more than one, has that qualifier value.
        return cacheServices.select(new StorageQualifier_Shared_AnnotationLiteral(storageType)).get();
    }
}
