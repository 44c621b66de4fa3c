/*
 * Exposes the process, rule and decision configurations through one interface.
 */
package org.kie.kogito;

import org.kie.kogito.decision.DecisionConfig;
import org.kie.kogito.process.ProcessConfig;
import org.kie.kogito.rules.RuleConfig;

public interface Config {
            
    ProcessConfig process();
    
    RuleConfig rule();
    
    DecisionConfig decision();
    
    /**
     * Returns Addons.EMTPY unless an implementation overrides it.
     */
    default Addons addons() {
        return Addons.EMTPY;
    }
}
