/*
 * Declares DecisionConfig as an interface with no methods to implement.
 */
package org.kie.kogito.decision;

public interface DecisionConfig {

}
