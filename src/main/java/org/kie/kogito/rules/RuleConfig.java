/*
 * An empty interface that declares no methods or constants.
 */
package org.kie.kogito.rules;

public interface RuleConfig {

}
