/*
 * Configures static-init context propagation: builds a list with one ArcContextProvider and a list
 * of two extensions, for Mutiny and RxJava 2, and passes both to
 * SmallRyeContextPropagationRecorder.configureStaticInit. Slot 0 holds the recorder, slot 1 the
 * providers and slot 2 the extensions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.context.propagators.rxjava2.RxJava2ContextPropagator;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmallRyeContextPropagationProcessor$buildStatic44 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        // Fresh mutable list, so the recorder receives exactly the providers added here and
        // nothing else.
        objects[1] = new ArrayList<>();
        Object providers = objects[1];
        ((Collection) providers).add(new ArcContextProvider());
        // The extensions are added in a fixed order, Mutiny first and then RxJava 2, and the list
        // reaches the recorder in that order.
        objects[2] = new ArrayList<>();
        Object extensions = objects[2];
        ((Collection) extensions).add(new MutinyContextManagerExtension());
        ((Collection) extensions).add(new RxJava2ContextPropagator());
        objects[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) objects[0]).configureStaticInit((List) providers, (List) extensions);
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[3]);
    }
}
