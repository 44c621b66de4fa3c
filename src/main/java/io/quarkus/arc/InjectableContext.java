package io.quarkus.arc;

import java.util.Map;

import javax.enterprise.context.NormalScope;
import javax.enterprise.context.spi.AlterableContext;

/**
 * 
 * @see javax.enterprise.context.spi.Context
 *
 */
public interface InjectableContext extends AlterableContext {

    void destroy();

    ContextState getState();

    /**
     * @return <code>true</code> if this context is normal, <code>false</code> otherwise
     */
    default boolean isNormal() {
        return getScope().isAnnotationPresent(NormalScope.class);
    }

    /**
     * Describes the state of the context.
     *
     * @see InjectableContext#getState()
     */
    interface ContextState {

        /**
         *
         * @return the contextual instances
         */
        Map<InjectableBean<?>, Object> getContextualInstances();

    }

}
