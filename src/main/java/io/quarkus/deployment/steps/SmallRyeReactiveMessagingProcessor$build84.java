/*
 * Builds five mediator configurations, each describing a method that takes one Message parameter,
 * reads one incoming channel, returns CompletionStage and uses manual acknowledgment. It then
 * registers the list of them with a reactive-messaging recorder along with the bean container from
 * the startup context. The objects array is scratch storage: each configuration uses three slots
 * (parameter types, the configuration while it is built, and the finished configuration). Slots 16
 * and 17 hold the list and slot 0 the recorder. Any throwable, including ClassNotFoundException
 * from the by-name loads, leaves through rethrow$.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build84 implements StartupTask {
    public void deploy_0(StartupContext context, Object[] objects) {
        try {
            // Slot 16 gets the list that will collect all five configurations; it is created first
            // but filled only after every configuration is complete.
            objects[16] = new ArrayList<>();
            // Each block uses its slots the same way: parameter types one below, the configuration
            // here, the finished configuration one above. The job configuration therefore uses
            // slots 1, 2 and 3.
            objects[2] = new QuarkusMediatorConfiguration();
            // The single entry means the method takes exactly one parameter, of type Message,
            // loaded and initialized through the context class loader.
            Class[] jobParamTypes = new Class[1];
            jobParamTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            objects[1] = jobParamTypes;
            // The local variable and slot 2 refer to the same object, so every setter below
            // changes the configuration held in the array.
            Object jobConfig = objects[2];
            ((Collection) ((QuarkusMediatorConfiguration) jobConfig).getIncoming()).add("kogito-jobs-events");
            // Enum constants are looked up by exact name; a name with no matching constant throws
            // IllegalArgumentException, which leaves the step through rethrow$.
            Shape jobShape = Shape.valueOf("SUBSCRIBER");
            ((QuarkusMediatorConfiguration) jobConfig).setShape(jobShape);
            Object jobTypes = objects[1];
            ((QuarkusMediatorConfiguration) jobConfig).setParameterTypes((Class[]) jobTypes);
            // NONE here and MESSAGE below are resolved by name the same way; MESSAGE agrees with
            // the Message parameter type set above.
            MediatorConfiguration.Production jobProduction = MediatorConfiguration.Production.valueOf("NONE");
            ((QuarkusMediatorConfiguration) jobConfig).setProduction(jobProduction);
            ((QuarkusMediatorConfiguration) jobConfig).setMethodName("onJobEvent");
            MediatorConfiguration.Consumption jobConsumption = MediatorConfiguration.Consumption.valueOf("MESSAGE");
            ((QuarkusMediatorConfiguration) jobConfig).setConsumption(jobConsumption);
            // The three false flags are autoboxed into Boolean locals and cast back to Boolean
            // when passed, which leaves the value unchanged.
            Boolean jobUseBuilderTypes = false;
            ((QuarkusMediatorConfiguration) jobConfig).setUseBuilderTypes((Boolean) jobUseBuilderTypes);
            Boolean jobBlocking = false;
            ((QuarkusMediatorConfiguration) jobConfig).setBlocking((Boolean) jobBlocking);
            // The invoker is loaded by its full name with initialization. If it is absent, the
            // whole step fails through rethrow$ before anything is registered with the recorder.
            Class jobInvoker = Class.forName(
                    "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onJobEvent_1823643ca38d49f638d97a988e4faaf1f0ad7ed9",
                    true, Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) jobConfig).setInvokerClass(jobInvoker);
            Boolean jobBlockingOrdered = false;
            ((QuarkusMediatorConfiguration) jobConfig).setBlockingExecutionOrdered((Boolean) jobBlockingOrdered);
            ((QuarkusMediatorConfiguration) jobConfig).setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            // The return type is CompletionStage for every configuration, loaded by name like the
            // parameter type.
            Class jobReturnType = Class.forName("java.util.concurrent.CompletionStage", true,
                    Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) jobConfig).setReturnType(jobReturnType);
            // MANUAL acknowledgment is the last setting before the configuration is parked in its
            // third slot.
            Acknowledgment.Strategy jobAck = Acknowledgment.Strategy.valueOf("MANUAL");
            ((QuarkusMediatorConfiguration) jobConfig).setAcknowledgment(jobAck);
            // Slot 3 now holds the finished job configuration; it is read back only when the list
            // is filled.
            objects[3] = jobConfig;
            // Process domain configuration, using slots 4, 5 and 6 with the same steps as the job
            // block.
            objects[5] = new QuarkusMediatorConfiguration();
            Class[] processDomainParamTypes = new Class[1];
            processDomainParamTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            objects[4] = processDomainParamTypes;
            Object processDomainConfig = objects[5];
            ((Collection) ((QuarkusMediatorConfiguration) processDomainConfig).getIncoming()).add("kogito-processdomain-events");
            Shape processDomainShape = Shape.valueOf("SUBSCRIBER");
            ((QuarkusMediatorConfiguration) processDomainConfig).setShape(processDomainShape);
            Object processDomainTypes = objects[4];
            ((QuarkusMediatorConfiguration) processDomainConfig).setParameterTypes((Class[]) processDomainTypes);
            MediatorConfiguration.Production processDomainProduction = MediatorConfiguration.Production.valueOf("NONE");
            ((QuarkusMediatorConfiguration) processDomainConfig).setProduction(processDomainProduction);
            ((QuarkusMediatorConfiguration) processDomainConfig).setMethodName("onProcessInstanceDomainEvent");
            MediatorConfiguration.Consumption processDomainConsumption = MediatorConfiguration.Consumption.valueOf("MESSAGE");
            ((QuarkusMediatorConfiguration) processDomainConfig).setConsumption(processDomainConsumption);
            Boolean processDomainUseBuilderTypes = false;
            ((QuarkusMediatorConfiguration) processDomainConfig).setUseBuilderTypes((Boolean) processDomainUseBuilderTypes);
            Boolean processDomainBlocking = false;
            ((QuarkusMediatorConfiguration) processDomainConfig).setBlocking((Boolean) processDomainBlocking);
            // A missing invoker class for this method aborts the step in the same way as the job
            // invoker.
            Class processDomainInvoker = Class.forName(
                    "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceDomainEvent_367a8061d144ec736409be25ffb6b2db9cb98f12",
                    true, Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) processDomainConfig).setInvokerClass(processDomainInvoker);
            Boolean processDomainBlockingOrdered = false;
            ((QuarkusMediatorConfiguration) processDomainConfig).setBlockingExecutionOrdered((Boolean) processDomainBlockingOrdered);
            ((QuarkusMediatorConfiguration) processDomainConfig).setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            Class processDomainReturnType = Class.forName("java.util.concurrent.CompletionStage", true,
                    Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) processDomainConfig).setReturnType(processDomainReturnType);
            Acknowledgment.Strategy processDomainAck = Acknowledgment.Strategy.valueOf("MANUAL");
            ((QuarkusMediatorConfiguration) processDomainConfig).setAcknowledgment(processDomainAck);
            objects[6] = processDomainConfig;
            // Process instance configuration, using slots 7, 8 and 9.
            objects[8] = new QuarkusMediatorConfiguration();
            Class[] processInstanceParamTypes = new Class[1];
            processInstanceParamTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            objects[7] = processInstanceParamTypes;
            Object processInstanceConfig = objects[8];
            ((Collection) ((QuarkusMediatorConfiguration) processInstanceConfig).getIncoming()).add("kogito-processinstances-events");
            Shape processInstanceShape = Shape.valueOf("SUBSCRIBER");
            ((QuarkusMediatorConfiguration) processInstanceConfig).setShape(processInstanceShape);
            Object processInstanceTypes = objects[7];
            ((QuarkusMediatorConfiguration) processInstanceConfig).setParameterTypes((Class[]) processInstanceTypes);
            MediatorConfiguration.Production processInstanceProduction = MediatorConfiguration.Production.valueOf("NONE");
            ((QuarkusMediatorConfiguration) processInstanceConfig).setProduction(processInstanceProduction);
            ((QuarkusMediatorConfiguration) processInstanceConfig).setMethodName("onProcessInstanceEvent");
            MediatorConfiguration.Consumption processInstanceConsumption = MediatorConfiguration.Consumption.valueOf("MESSAGE");
            ((QuarkusMediatorConfiguration) processInstanceConfig).setConsumption(processInstanceConsumption);
            Boolean processInstanceUseBuilderTypes = false;
            ((QuarkusMediatorConfiguration) processInstanceConfig).setUseBuilderTypes((Boolean) processInstanceUseBuilderTypes);
            Boolean processInstanceBlocking = false;
            ((QuarkusMediatorConfiguration) processInstanceConfig).setBlocking((Boolean) processInstanceBlocking);
            // The invoker for onProcessInstanceEvent is loaded the same way; its absence stops the
            // step before registration.
            Class processInstanceInvoker = Class.forName(
                    "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onProcessInstanceEvent_2f73a74761b087ec4037043af2e73d7ab578494c",
                    true, Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) processInstanceConfig).setInvokerClass(processInstanceInvoker);
            Boolean processInstanceBlockingOrdered = false;
            ((QuarkusMediatorConfiguration) processInstanceConfig).setBlockingExecutionOrdered((Boolean) processInstanceBlockingOrdered);
            ((QuarkusMediatorConfiguration) processInstanceConfig).setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            Class processInstanceReturnType = Class.forName("java.util.concurrent.CompletionStage", true,
                    Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) processInstanceConfig).setReturnType(processInstanceReturnType);
            Acknowledgment.Strategy processInstanceAck = Acknowledgment.Strategy.valueOf("MANUAL");
            ((QuarkusMediatorConfiguration) processInstanceConfig).setAcknowledgment(processInstanceAck);
            objects[9] = processInstanceConfig;
            // User task domain configuration, using slots 10, 11 and 12.
            objects[11] = new QuarkusMediatorConfiguration();
            Class[] userTaskDomainParamTypes = new Class[1];
            userTaskDomainParamTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            objects[10] = userTaskDomainParamTypes;
            Object userTaskDomainConfig = objects[11];
            ((Collection) ((QuarkusMediatorConfiguration) userTaskDomainConfig).getIncoming()).add("kogito-usertaskdomain-events");
            Shape userTaskDomainShape = Shape.valueOf("SUBSCRIBER");
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setShape(userTaskDomainShape);
            Object userTaskDomainTypes = objects[10];
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setParameterTypes((Class[]) userTaskDomainTypes);
            MediatorConfiguration.Production userTaskDomainProduction = MediatorConfiguration.Production.valueOf("NONE");
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setProduction(userTaskDomainProduction);
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setMethodName("onUserTaskInstanceDomainEvent");
            MediatorConfiguration.Consumption userTaskDomainConsumption = MediatorConfiguration.Consumption.valueOf("MESSAGE");
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setConsumption(userTaskDomainConsumption);
            Boolean userTaskDomainUseBuilderTypes = false;
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setUseBuilderTypes((Boolean) userTaskDomainUseBuilderTypes);
            Boolean userTaskDomainBlocking = false;
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setBlocking((Boolean) userTaskDomainBlocking);
            Class userTaskDomainInvoker = Class.forName(
                    "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceDomainEvent_49484c4480396d7941df26fc018f1e69cfbc2368",
                    true, Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setInvokerClass(userTaskDomainInvoker);
            Boolean userTaskDomainBlockingOrdered = false;
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setBlockingExecutionOrdered((Boolean) userTaskDomainBlockingOrdered);
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            Class userTaskDomainReturnType = Class.forName("java.util.concurrent.CompletionStage", true,
                    Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setReturnType(userTaskDomainReturnType);
            Acknowledgment.Strategy userTaskDomainAck = Acknowledgment.Strategy.valueOf("MANUAL");
            ((QuarkusMediatorConfiguration) userTaskDomainConfig).setAcknowledgment(userTaskDomainAck);
            objects[12] = userTaskDomainConfig;
            // User task instance configuration, using slots 13, 14 and 15, the last of the five.
            objects[14] = new QuarkusMediatorConfiguration();
            Class[] userTaskInstanceParamTypes = new Class[1];
            userTaskInstanceParamTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            objects[13] = userTaskInstanceParamTypes;
            Object userTaskInstanceConfig = objects[14];
            ((Collection) ((QuarkusMediatorConfiguration) userTaskInstanceConfig).getIncoming()).add("kogito-usertaskinstances-events");
            Shape userTaskInstanceShape = Shape.valueOf("SUBSCRIBER");
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setShape(userTaskInstanceShape);
            Object userTaskInstanceTypes = objects[13];
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setParameterTypes((Class[]) userTaskInstanceTypes);
            MediatorConfiguration.Production userTaskInstanceProduction = MediatorConfiguration.Production.valueOf("NONE");
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setProduction(userTaskInstanceProduction);
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setMethodName("onUserTaskInstanceEvent");
            MediatorConfiguration.Consumption userTaskInstanceConsumption = MediatorConfiguration.Consumption.valueOf("MESSAGE");
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setConsumption(userTaskInstanceConsumption);
            Boolean userTaskInstanceUseBuilderTypes = false;
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setUseBuilderTypes((Boolean) userTaskInstanceUseBuilderTypes);
            Boolean userTaskInstanceBlocking = false;
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setBlocking((Boolean) userTaskInstanceBlocking);
            Class userTaskInstanceInvoker = Class.forName(
                    "org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallryeMessagingInvoker_onUserTaskInstanceEvent_63a3ea81c2adc48d48ccc2f4c5abeec0a22f493e",
                    true, Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setInvokerClass(userTaskInstanceInvoker);
            Boolean userTaskInstanceBlockingOrdered = false;
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setBlockingExecutionOrdered((Boolean) userTaskInstanceBlockingOrdered);
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            Class userTaskInstanceReturnType = Class.forName("java.util.concurrent.CompletionStage", true,
                    Thread.currentThread().getContextClassLoader());
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setReturnType(userTaskInstanceReturnType);
            Acknowledgment.Strategy userTaskInstanceAck = Acknowledgment.Strategy.valueOf("MANUAL");
            ((QuarkusMediatorConfiguration) userTaskInstanceConfig).setAcknowledgment(userTaskInstanceAck);
            // With slot 15 filled, slots 3, 6, 9, 12 and 15 hold the five finished configurations
            // that are read next.
            objects[15] = userTaskInstanceConfig;
            // Configurations are added in this order: job, process domain, process instance, user
            // task domain, user task instance. That becomes the list order passed to the recorder.
            Object mediators = objects[16];
            Object jobMediator = objects[3];
            ((Collection) mediators).add(jobMediator);
            Object processDomainMediator = objects[6];
            ((Collection) mediators).add(processDomainMediator);
            Object processInstanceMediator = objects[9];
            ((Collection) mediators).add(processInstanceMediator);
            Object userTaskDomainMediator = objects[12];
            ((Collection) mediators).add(userTaskDomainMediator);
            Object userTaskInstanceMediator = objects[15];
            ((Collection) mediators).add(userTaskInstanceMediator);
            // Slot 17 refers to the same list object as slot 16; assigning the reference copies
            // nothing.
            objects[17] = mediators;
            // The recorder is created only after every configuration is built, so a failed class
            // load above stops the step before any recorder exists.
            objects[0] = new SmallRyeReactiveMessagingRecorder();
            Object mediatorList = objects[17];
            // The bean container is read under the same key the context-propagation and metrics
            // steps use, so an earlier step must have stored it.
            Object beanContainer = context.getValue("proxykey177");
            ((SmallRyeReactiveMessagingRecorder) objects[0]).registerMediators((List) mediatorList,
                    (BeanContainer) beanContainer);
        } catch (Throwable thrown) {
            // rethrow$ never returns normally; the throw keyword here only ends this path for the
            // language's flow checks.
            throw rethrow$(thrown);
        }
    }

    @Override
    public void deploy(StartupContext context) {
        // Eighteen slots cover indices 0 to 17. Slot 17 is the highest one written, so a smaller
        // array would fail with ArrayIndexOutOfBoundsException partway through.
        deploy_0(context, new Object[18]);
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time and the original throwable, checked or
        // not, propagates unchanged.
        throw (T) thrown;
    }
}
