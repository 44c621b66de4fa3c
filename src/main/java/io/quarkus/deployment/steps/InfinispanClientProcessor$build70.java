/*
 * Startup task that builds the Hot Rod client Properties, sets a ProtoStreamMarshaller as the
 * marshaller, lets InfinispanClientProducer add its protobuf requirements, and passes the result
 * to InfinispanRecorder.configureInfinispan. The returned value is stored in the startup context
 * under "proxykey164" for later tasks to read. Slot 0 of the array holds the recorder and slot 1
 * the properties.
 */
package io.quarkus.deployment.steps;

import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import org.infinispan.client.hotrod.marshall.ProtoStreamMarshaller;

import java.util.Properties;

public class InfinispanClientProcessor$build70 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[1] = new Properties();
        Object properties = objects[1];
        ((Properties) properties).put("infinispan.client.hotrod.marshaller", new ProtoStreamMarshaller());
        // message-wrapping.proto and the remote query's query.proto, from the client jars
        InfinispanClientProducer.handleProtoStreamRequirements((Properties) properties);
        objects[0] = new InfinispanRecorder();
        // The key must match the one the consuming task reads; the marshaller must already be set
        // before configureInfinispan sees the properties.
        context.putValue("proxykey164", ((InfinispanRecorder) objects[0]).configureInfinispan((Properties) properties));
    }

    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }
}
