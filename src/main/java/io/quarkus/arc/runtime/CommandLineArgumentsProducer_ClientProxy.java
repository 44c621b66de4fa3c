/*
 * Stands in for the application-scoped CommandLineArgumentsProducer wherever it is injected,
 * forwarding each call to the instance held by the active context. The context is looked up once,
 * when the proxy is built. arc$delegate then asks that context for the current instance on every
 * call, creating one through the bean when none exists yet.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.function.Supplier;

public class CommandLineArgumentsProducer_ClientProxy extends CommandLineArgumentsProducer implements ClientProxy {

    private final InjectableContext context;

    private final CommandLineArgumentsProducer_Bean bean;
    /**
     * Tries context.get(bean) first. On null it passes a new CreationalContextImpl, so the context
     * can create and keep the instance, and later calls find it on the first lookup.
     */
    private CommandLineArgumentsProducer arc$delegate() {
        CommandLineArgumentsProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        CommandLineArgumentsProducer result = (CommandLineArgumentsProducer) context.get(bean);
        if (result == null) {
            CreationalContextImpl<CommandLineArgumentsProducer> creationalContext = new CreationalContextImpl<>(bean);
            result = context.get(bean, creationalContext);
        }
        return result;
    }

    public CommandLineArgumentsProducer_ClientProxy(CommandLineArgumentsProducer_Bean bean) {
        this.bean = bean;

        this.context = Arc.container().getActiveContext(bean.getScope());

    }
    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }
    @SuppressWarnings("all")
    @Override
    public String[] getCommandLineArgs() {
        // bean is still null while the superclass constructor runs, so any call made then falls
        // back to the superclass's own method instead of the context lookup.
        if (bean != null) {
            return arc$delegate().getCommandLineArgs();
        } else {
            return super.getCommandLineArgs();
        }
    }
    @Override
    public void setCommandLineArgs(Supplier supplier) {
        if (bean != null) {
            arc$delegate().setCommandLineArgs((Supplier)supplier);
        } else {
            super.setCommandLineArgs((Supplier)supplier);
        }
    }
    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }
    @Override
    public InjectableBean arc_bean() {
        return bean;
    }
}
