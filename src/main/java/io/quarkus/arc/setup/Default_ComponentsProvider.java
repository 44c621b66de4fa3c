/*
 * Builds every bean and observer method of the container in one pass and returns them together as
 * a single Components value. getComponents creates one map from id strings to bean objects and
 * runs four bean-adding methods, then one observer-adding method, against that map in a fixed
 * order. Each step either puts a bean whose constructor takes nothing, or first reads beans
 * already stored under other ids and passes them, cast to Supplier, into the new bean's or
 * observer's constructor. HashMap.get returns null for an id that has not been put yet, and a null
 * cast to Supplier succeeds. A read placed before its put therefore raises no error here; the
 * constructor just receives null, which is why the call order and the order of puts inside each
 * method matter.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides the beans and observer methods of the ArC container.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * The four bean methods and the observer method must run in the order below. addBeans2 reads
     * ids put by addBeans1. addBeans3 and addBeans4 read ids from both addBeans1 and addBeans2.
     * addObservers1 reads ids put by the first three. Moving any call earlier would make some of
     * its lookups return null.
     */
    @Override
    public Components getComponents() {

        // Beans are registered in dependency order; each bean gets the beans it depends on, looked up by id.
        final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean = new HashMap<String, io.quarkus.arc.InjectableBean<?>>();
        // addBeans1 reads only ids it has itself put a few lines before, so it is the only one of
        // the four that can start from the empty map.
        addBeans1(beanIdToBean);
        // Needs addBeans1's puts. For example, the HttpAuthenticator, SecurityIdentityAssociation
        // and HttpAuthorizer beans here all read the id that addBeans1 fills from
        // IdentityProviderManagerCreator.
        addBeans2(beanIdToBean);
        // Reads only ids from addBeans1 and addBeans2 and none of its own puts. Its puts can be
        // reordered among themselves, but the call must stay after addBeans2.
        addBeans3(beanIdToBean);
        // Like addBeans3, it reads only ids from addBeans1 and addBeans2. No later step reads the
        // ids it puts, so it could also run right after addBeans2.
        addBeans4(beanIdToBean);
        // Observers go into a list rather than the map because nothing in this class looks them up
        // by id. ArrayList keeps them in the order addObservers1 appends them.
        final List<io.quarkus.arc.InjectableObserverMethod<?>> observers = new ArrayList<>();
        // Must come after every bean method. Each observer wraps one bean fetched from the
        // finished map, some of them put as late as addBeans3, such as
        // ReactiveMessagingEventConsumer_Bean and ProtoDomainModelProducer_Bean.
        addObservers1(beanIdToBean, observers);
        // Raw-typed and left empty. Nothing in this class adds to this list or to the map below
        // before both are handed to Components.
        final List emptyList = new ArrayList<>();
        final Map emptyMap = new HashMap<>();
        // values() is a view backed by the HashMap, not a snapshot. Its iteration order follows
        // the hashing of the id strings, not the order of the puts, so the dependency order used
        // while building is not carried into the returned Components.
        return new Components(beanIdToBean.values(), observers, emptyList, emptyMap);
    }

    /**
     * Adds fourteen beans, mostly interceptors plus two producer-method beans. Every lookup
     * targets an id put by addBeans1 or addBeans2, never one put in this method, so the entries
     * here can be reordered freely. No observer or later step reads the ids stored here.
     */
    private void addBeans4(final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean) {


        // Reads the MetricNameFactory_Bean that addBeans1 stored. The producer-method bean below
        // receives that bean as a raw Supplier. The cast is not checked at compile time, so a
        // stored value that is not a Supplier would fail here at runtime with ClassCastException.
        final Object metricNameFactory = beanIdToBean.get("36c67140503b88e2efa7d2c0479c920be75d91bb");
        beanIdToBean.put("5d7a0ca98f2c6c82ee679397e0f5068453bbe3d4", new io.smallrye.metrics.interceptors.MetricNameFactory_ProducerMethod_metricName_75eed827f480e60dbfa390264b4c5c60dc12bde0_Bean((java.util.function.Supplier) metricNameFactory));

        // The same id is read in addBeans3 for the getAllManagedExecutor producer bean. Both
        // producer beans therefore receive the one SmallRyeContextPropagationProvider_Bean object
        // that addBeans1 put.
        final Object contextPropagationProvider = beanIdToBean.get("ebd8d2e234fe30ef91ad56fbe22532708a21ec71");
        beanIdToBean.put("c68043203f6f169116904dabfcc66b80f3499570", new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean((java.util.function.Supplier) contextPropagationProvider));

        // A no-argument synthetic bean with no lookup, so its position among these puts has no
        // effect on wiring.
        beanIdToBean.put("b9ed177dea2ceafb4ebc8978391c11c2e1710172", new io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism_b9ed177dea2ceafb4ebc8978391c11c2e1710172_Synthetic_Bean());

        // Six metrics interceptors in this method read this same id: metered, timed, simply timed,
        // concurrent gauge, metrics and counted. Each get returns the single object addBeans1
        // built from MetricRegistries_Bean, so all six share one dependency rather than separate
        // instances.
        final Object meteredRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        beanIdToBean.put("63be760ea28df2463fec5c9c96dc34202446ba9b", new io.smallrye.metrics.interceptors.MeteredInterceptor_Bean((java.util.function.Supplier) meteredRegistry));

        // Four security interceptors here read this id. It sits at the end of a chain in
        // addBeans2: association, then proxy, then constrainer, then handler. Every link of that
        // chain must be put before this read.
        final Object denyAllHandler = beanIdToBean.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6");
        beanIdToBean.put("dc1f9d562c46e25f52b400256442636df8fc3d50", new io.quarkus.security.runtime.interceptor.DenyAllInterceptor_Bean((java.util.function.Supplier) denyAllHandler));

        final Object timedRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        beanIdToBean.put("000426363fcf3b28feaf1beb7dcd783f15dc784f", new io.smallrye.metrics.interceptors.TimedInterceptor_Bean((java.util.function.Supplier) timedRegistry));

        final Object permitAllHandler = beanIdToBean.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6");
        beanIdToBean.put("38f8d8236185b49c0930cebf3bcba9b17b8726ac", new io.quarkus.security.runtime.interceptor.PermitAllInterceptor_Bean((java.util.function.Supplier) permitAllHandler));

        final Object simplyTimedRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        beanIdToBean.put("e661a10d88bf10c1f5944e16d57f1fb1d7f7d74d", new io.smallrye.metrics.interceptors.SimplyTimedInterceptor_Bean((java.util.function.Supplier) simplyTimedRegistry));

        // Built with no dependencies, so it needs no lookup.
        beanIdToBean.put("dbf1993ec212e2fe67e79bbe5aaa6fa38a029def", new io.quarkus.arc.impl.ActivateRequestContextInterceptor_Bean());

        final Object concurrentGaugeRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        // Same registry bean object as the other five metrics interceptors above.
        beanIdToBean.put("548cb8479f6ac64f2c41478b4d64e2449d77af27", new io.smallrye.metrics.interceptors.ConcurrentGaugeInterceptor_Bean((java.util.function.Supplier) concurrentGaugeRegistry));

        final Object authenticatedHandler = beanIdToBean.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6");
        beanIdToBean.put("ed7e602de88faf73d24caad56857c960e3bdedb5", new io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor_Bean((java.util.function.Supplier) authenticatedHandler));

        final Object rolesAllowedHandler = beanIdToBean.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6");
        // Same SecurityHandler bean object as the DenyAll, PermitAll and Authenticated
        // interceptors above.
        beanIdToBean.put("a0028189bbfee9a777e7b9f502ef7043a7f66703", new io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor_Bean((java.util.function.Supplier) rolesAllowedHandler));

        final Object metricsRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        beanIdToBean.put("8dcd5740199c321f0598d50a260df41daeb95dd6", new io.smallrye.metrics.interceptors.MetricsInterceptor_Bean((java.util.function.Supplier) metricsRegistry));

        final Object countedRegistry = beanIdToBean.get("0d791bee718f7cb74b66ef826d40ab530d020963");
        // Last put of the method. Nothing depends on the ids stored here, so appending further
        // independent beans after it does not disturb any earlier lookup.
        beanIdToBean.put("6f7f60318b9176f7a2951862207da11ad54a8ec7", new io.smallrye.metrics.interceptors.CountedInterceptor_Bean((java.util.function.Supplier) countedRegistry));

    }

    /**
     * Reads beans from the completed map and appends one observer per read to the list; it puts
     * nothing into the map. Each observer receives exactly one bean as its Supplier. The bean
     * under one id backs two of these observers, so the list has more entries than distinct beans
     * read.
     */
    private void addObservers1(final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean, List<io.quarkus.arc.InjectableObserverMethod<?>> observers) {


        // The VertxProducer_Bean from addBeans1. The same object also feeds the eventbus producer
        // bean in addBeans1 and six producer beans in addBeans3.
        final Object vertxProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        observers.add(new io.quarkus.vertx.runtime.VertxProducer_Observer_undeployVerticles_fda2b2454e6ce0536013345bb7220782b683de7e((java.util.function.Supplier) vertxProducer));

        // Reads the ProtobufMonitorService bean put by addBeans3. The onStart observer further
        // down reads the same id, so onStop and onStart wrap one and the same bean object.
        final Object monitorServiceOnStop = beanIdToBean.get("199e1ef672227e3191325cca858144fc2a0575c0");
        observers.add(new org.kie.kogito.persistence.protobuf.ProtobufMonitorService_Observer_onStop_a7d706cbdf99711cb5dda67189ced7f36529b6b8((java.util.function.Supplier) monitorServiceOnStop));

        // InfinispanCacheManager_Bean, put in addBeans2 only after its three dependencies: a
        // string config bean, the remote cache manager and the JSON marshaller.
        final Object infinispanCacheManager = beanIdToBean.get("96250cdfbf9ce960f637635dcfb17f309abfb085");
        observers.add(new org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_Observer_stop_70c3cac317e3775f3bcc143271f097214fd621b6((java.util.function.Supplier) infinispanCacheManager));

        final Object workerPoolRegistry = beanIdToBean.get("553819a81c2730b27bddeb9aa61c841e75cdccd1");
        observers.add(new io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27((java.util.function.Supplier) workerPoolRegistry));

        // Put by addBeans3. It exists only after addBeans2 has stored the IndexingService bean it
        // depends on, so this lookup relies on both earlier calls.
        final Object eventConsumer = beanIdToBean.get("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
        observers.add(new org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de((java.util.function.Supplier) eventConsumer));

        // KafkaConnector_Bean from addBeans2, which was built from the ExecutionHolder bean read
        // again two entries below.
        final Object kafkaConnector = beanIdToBean.get("53f374eae6e2c033d021966616f471dcfde19f88");
        observers.add(new io.smallrye.reactive.messaging.kafka.KafkaConnector_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27((java.util.function.Supplier) kafkaConnector));

        // The ExecutionHolder bean from addBeans1. It has many readers: WorkerPoolRegistry in
        // addBeans3, KafkaConnector in addBeans2, twice for QuarkusWorkerPoolRegistry, and this
        // observer.
        final Object executionHolder = beanIdToBean.get("40d44274565feb5cea0ada14d7f39af6f9b2ce69");
        observers.add(new io.smallrye.reactive.messaging.connectors.ExecutionHolder_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27((java.util.function.Supplier) executionHolder));

        // Same id as the onStop observer above, so both observers hold the same bean object.
        final Object monitorServiceOnStart = beanIdToBean.get("199e1ef672227e3191325cca858144fc2a0575c0");
        observers.add(new org.kie.kogito.persistence.protobuf.ProtobufMonitorService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463((java.util.function.Supplier) monitorServiceOnStart));

        final Object messagingLifecycle = beanIdToBean.get("dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9");
        // The lifecycle bean from addBeans2 was itself built from the MediatorManager bean. This
        // observer depends on that whole chain being in place.
        observers.add(new io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70((java.util.function.Supplier) messagingLifecycle));

        // ProtoSchemaManager_Bean from addBeans2, whose three dependencies were all put earlier in
        // that method.
        final Object protoSchemaManager = beanIdToBean.get("0dddfbb64f872503de386c2eae092b3b6691007e");
        observers.add(new org.kie.kogito.index.infinispan.schema.ProtoSchemaManager_Observer_onSchemaRegisteredEvent_cc9953f38a03983579cbf2ad8affffe0b318b009((java.util.function.Supplier) protoSchemaManager));

        // The QuarkusWorkerPoolRegistry bean, distinct from the WorkerPoolRegistry bean read a few
        // entries above. Each gets its own terminate observer.
        final Object quarkusWorkerPoolRegistry = beanIdToBean.get("fe0001539eb129185d635db01a0b8cbb568da961");
        observers.add(new io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27((java.util.function.Supplier) quarkusWorkerPoolRegistry));

        // VertxRouterSetup_Bean from addBeans2 depends on the GraphQL producer chain there, so
        // this observer needs that chain complete.
        final Object vertxRouterSetup = beanIdToBean.get("c22e7f7f125d608ab9c6c737ba9fe019f1f6fdac");
        observers.add(new org.kie.kogito.index.vertx.VertxRouterSetup_Observer_setupRouter_a04aa4cee34cc6a553eb86f8b0ddaf1a4d6cb9e4((java.util.function.Supplier) vertxRouterSetup));

        // ProtobufService_Bean from addBeans2. addBeans2 and addBeans3 read the same object for
        // ProtoSchemaManager and ProtobufMonitorService.
        final Object protobufService = beanIdToBean.get("f227d9e84f003025c367f105860f3514b52092bc");
        observers.add(new org.kie.kogito.persistence.protobuf.ProtobufService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463((java.util.function.Supplier) protobufService));

        // Put by addBeans3 from the GraphQLSchemaManager bean in addBeans2.
        final Object graphQLProtoSchemaMapper = beanIdToBean.get("a701f2e1ff0cd5f70110d7c06629da009dabfb49");
        observers.add(new org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper_Observer_onDomainModelRegisteredEvent_d507a8d7fb4d81650cbb28752dd419d54daff5de((java.util.function.Supplier) graphQLProtoSchemaMapper));

        // ProtoDomainModelProducer_Bean, a no-argument bean from addBeans3.
        final Object protoDomainModelProducer = beanIdToBean.get("097f795af48fd845d6ca4422cebae655e8990d87");
        observers.add(new org.kie.kogito.persistence.protobuf.domain.ProtoDomainModelProducer_Observer_onFileDescriptorRegistered_708d80302ae57f82e392806859e985ffddd992b3((java.util.function.Supplier) protoDomainModelProducer));

        // The SecurityIdentityAssociation bean from addBeans2. The same object is also passed to
        // the SecurityIdentityProxy bean and to the principal producer bean in addBeans3.
        final Object securityIdentityAssociation = beanIdToBean.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56");
        observers.add(new io.quarkus.security.runtime.SecurityIdentityAssociation_Observer_setIdentity_347950e340f3faa97f97144539d550dfea004f92((java.util.function.Supplier) securityIdentityAssociation));

    }

    /**
     * The busiest wiring step. It reads ids from addBeans1 and also many of its own earlier puts,
     * forming chains where one put feeds a lookup a few entries later. For example, the storage
     * service is put, then read by IndexingService, GraphQLSchemaManager and ProtoSchemaManager.
     * Moving a put below any of its readers here would hand that reader null.
     */
    private void addBeans2(final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean) {


        final Object scalarTypeProducer = beanIdToBean.get("0ab7567c3811178617b683d0f4decf09a8bc0d6f");
        beanIdToBean.put("5cda3f8066f9ff07f807015cd19ee6cb429619e1", new org.kie.kogito.index.graphql.GraphQLScalarTypeProducer_ProducerMethod_dateTimeScalar_9e1f3e4e2c7b9c7ec6dd0a4405e6cf97266c3bba_Bean((java.util.function.Supplier) scalarTypeProducer));

        // The IdentityProviderManagerCreator producer bean from addBeans1. In this method it is
        // read three times, for HttpAuthenticator, SecurityIdentityAssociation and HttpAuthorizer,
        // and all three get the same object.
        final Object authenticatorProviderManager = beanIdToBean.get("37649690a7c829cbe64bf9c20b28df60672899be");
        beanIdToBean.put("d464dbe1801605d19672b28af98d864be3ecec15", new io.quarkus.vertx.http.runtime.security.HttpAuthenticator_Bean((java.util.function.Supplier) authenticatorProviderManager));

        // A string config producer bean from addBeans1. This method reads the same id six more
        // times, for cache manager, Kafka health, both health reporter arguments and router setup.
        final Object acceptorConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        beanIdToBean.put("07ace115764a71807bf143e68d92bc6177c4ccb4", new org.kie.kogito.index.infinispan.schema.ProtoSchemaAcceptor_Bean((java.util.function.Supplier) acceptorConfig));

        // The objectMapper producer bean put on the next line is read twice further down, by
        // JsonDataFormatMarshaller and by the protostream ProtostreamProducer. Both of those puts
        // must stay below it.
        final Object objectMapperProducer = beanIdToBean.get("1de5f0ce0cd3220b93de4ee1b6c8670efffe29b2");
        beanIdToBean.put("5152e59ebfb55d827eaba84c10f641faedbd2d3e", new org.kie.kogito.index.json.ObjectMapperProducer_ProducerMethod_objectMapper_cadf69d867b9c4006393a8529f6dd6b9807e242c_Bean((java.util.function.Supplier) objectMapperProducer));

        final Object associationProviderManager = beanIdToBean.get("37649690a7c829cbe64bf9c20b28df60672899be");
        // The start of the security chain. The proxy reads this id, the constrainer reads the
        // proxy, and the handler reads the constrainer, each put strictly after the one it reads.
        beanIdToBean.put("aba1c02763d7b5960e5b4bb68a012c84567f5f56", new io.quarkus.security.runtime.SecurityIdentityAssociation_Bean((java.util.function.Supplier) associationProviderManager));

        // The cacheService producer put next is read twice later in this method, for
        // ProtobufService and DataIndexStorageServiceImpl. Both receive the same bean object.
        final Object cacheServiceProducer = beanIdToBean.get("f0e9075f98af1c9d9bd59b9d2f4b26b3ce912629");
        beanIdToBean.put("eab98353764b4b03793a371060db159754cd38fb", new org.kie.kogito.persistence.api.factory.Producer_ProducerMethod_cacheService_90520a5692ba766bb34ce638a1fdc46e3e55067d_Bean((java.util.function.Supplier) cacheServiceProducer));

        final Object kogitoProtostreamProducer = beanIdToBean.get("1060613843488ecc2453e322484e756e6c05862b");
        beanIdToBean.put("650b7bec7f6eaf1a6ee50894a1ecbfed1a8ef6b5", new org.kie.kogito.index.protobuf.ProtostreamProducer_ProducerMethod_kogitoTypesDescriptor_a75ba02ea92b4b85acf7b0cf41646d698e05d1b2_Bean((java.util.function.Supplier) kogitoProtostreamProducer));

        final Object marshallerObjectMapper = beanIdToBean.get("5152e59ebfb55d827eaba84c10f641faedbd2d3e");
        beanIdToBean.put("a85a66b2fd7956be36edef0219627251181a1ae0", new org.kie.kogito.persistence.infinispan.cache.JsonDataFormatMarshaller_Bean((java.util.function.Supplier) marshallerObjectMapper));

        // MediatorManager takes five raw Suppliers. Nothing at compile time ties each one to its
        // parameter, so the position in the constructor call is the only link. The second and
        // third read the same id, so both receive the same integer config bean object.
        final Object channelRegistry = beanIdToBean.get("080bb5baab42603955814a9135712b6176d3f167");
        final Object firstIntegerConfigValue = beanIdToBean.get("7614d554465a42123af466f0ff9687b05f2d2ff7");
        final Object secondIntegerConfigValue = beanIdToBean.get("7614d554465a42123af466f0ff9687b05f2d2ff7");
        final Object mediatorFactory = beanIdToBean.get("771dd850e3b041adfff74dbb60e0493a0cf8ffc1");
        final Object workerPoolRegistry = beanIdToBean.get("fe0001539eb129185d635db01a0b8cbb568da961");
        beanIdToBean.put("3abace86d335bb8eea8c05697f522a66419111dc", new io.smallrye.reactive.messaging.extension.MediatorManager_Bean((java.util.function.Supplier) channelRegistry, (java.util.function.Supplier) firstIntegerConfigValue, (java.util.function.Supplier) secondIntegerConfigValue, (java.util.function.Supplier) mediatorFactory, (java.util.function.Supplier) workerPoolRegistry));

        final Object securityIdentityAssociation = beanIdToBean.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56");
        beanIdToBean.put("3fe7767cea7608ae785d5ac61e84fcc0f58d1622", new io.quarkus.security.runtime.SecurityIdentityProxy_Bean((java.util.function.Supplier) securityIdentityAssociation));

        final Object protostreamObjectMapper = beanIdToBean.get("5152e59ebfb55d827eaba84c10f641faedbd2d3e");
        beanIdToBean.put("7a9f281a2896aaab84ee1cb4047679bfd0bc6432", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_Bean((java.util.function.Supplier) protostreamObjectMapper));

        final Object securityIdentityProxy = beanIdToBean.get("3fe7767cea7608ae785d5ac61e84fcc0f58d1622");
        // The synthetic SecurityCheckStorage bean, the first entry addBeans1 puts. The constrainer
        // therefore depends on both methods.
        final Object securityCheckStorage = beanIdToBean.get("878ea92f854303317df5146707e738a696454a31");
        beanIdToBean.put("20276a2662fe9c7954a4032e0bcede55c7a12722", new io.quarkus.security.runtime.interceptor.SecurityConstrainer_Bean((java.util.function.Supplier) securityIdentityProxy, (java.util.function.Supplier) securityCheckStorage));

        // Both dependencies were put earlier in this method: the kogitoTypesDescriptor producer
        // and the cacheService producer. ProtobufService must stay below both puts.
        final Object kogitoTypesDescriptor = beanIdToBean.get("650b7bec7f6eaf1a6ee50894a1ecbfed1a8ef6b5");
        final Object protobufCacheService = beanIdToBean.get("eab98353764b4b03793a371060db159754cd38fb");
        beanIdToBean.put("f227d9e84f003025c367f105860f3514b52092bc", new org.kie.kogito.persistence.protobuf.ProtobufService_Bean((java.util.function.Supplier) kogitoTypesDescriptor, (java.util.function.Supplier) protobufCacheService));

        final Object storageCacheService = beanIdToBean.get("eab98353764b4b03793a371060db159754cd38fb");
        beanIdToBean.put("7b13444b79509a086ec2d51b9bcd2ef686a1f0cd", new org.kie.kogito.index.DataIndexStorageServiceImpl_Bean((java.util.function.Supplier) storageCacheService));

        // Reads the storage service put just above. The same object is later read for
        // GraphQLSchemaManager and ProtoSchemaManager.
        final Object indexingStorageService = beanIdToBean.get("7b13444b79509a086ec2d51b9bcd2ef686a1f0cd");
        beanIdToBean.put("c9fb723af697dc39caa03fa7063ad7a14c238de3", new org.kie.kogito.index.service.IndexingService_Bean((java.util.function.Supplier) indexingStorageService));

        final Object securityConstrainer = beanIdToBean.get("20276a2662fe9c7954a4032e0bcede55c7a12722");
        beanIdToBean.put("c0a4a0bcb4fe9fab090277d77752bad39d5502f6", new io.quarkus.security.runtime.interceptor.SecurityHandler_Bean((java.util.function.Supplier) securityConstrainer));

        // GraphQLSchemaManager needs the storage service and the date-time scalar producer, the
        // very first put of this method. It opens a four-step chain: schema manager,
        // instrumentation, GraphQLProducer (which needs both earlier links), then the
        // createGraphQL producer bean.
        final Object schemaManagerStorageService = beanIdToBean.get("7b13444b79509a086ec2d51b9bcd2ef686a1f0cd");
        final Object dateTimeScalar = beanIdToBean.get("5cda3f8066f9ff07f807015cd19ee6cb429619e1");
        beanIdToBean.put("5e0255adac1af7b22b24c9ac2c703e4e25be7b73", new org.kie.kogito.index.graphql.GraphQLSchemaManager_Bean((java.util.function.Supplier) schemaManagerStorageService, (java.util.function.Supplier) dateTimeScalar));

        final Object instrumentationSchemaManager = beanIdToBean.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73");
        beanIdToBean.put("a7e9042b40d02db6952572b45ca836c8cd36e30a", new org.kie.kogito.index.graphql.GraphQLInstrumentation_Bean((java.util.function.Supplier) instrumentationSchemaManager));

        // Both suppliers come from the two puts just above. This one bean holds the same schema
        // manager object that the instrumentation bean holds.
        final Object graphQLInstrumentation = beanIdToBean.get("a7e9042b40d02db6952572b45ca836c8cd36e30a");
        final Object producerSchemaManager = beanIdToBean.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73");
        beanIdToBean.put("521df50a32d99beded4b023437a2103dadf67d13", new org.kie.kogito.index.graphql.GraphQLProducer_Bean((java.util.function.Supplier) graphQLInstrumentation, (java.util.function.Supplier) producerSchemaManager));

        final Object graphQLProducer = beanIdToBean.get("521df50a32d99beded4b023437a2103dadf67d13");
        beanIdToBean.put("3135cbf851c23e78e59fdf69758df6b899bc6de6", new org.kie.kogito.index.graphql.GraphQLProducer_ProducerMethod_createGraphQL_22af205032913a76b3337ddc3213fab0fede7637_Bean((java.util.function.Supplier) graphQLProducer));

        // Two of the three dependencies come from addBeans1 (string config and remote cache
        // manager), and the marshaller was put earlier in this method.
        final Object cacheManagerConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        final Object remoteCacheManager = beanIdToBean.get("1950de3d8a205813fd6d90a09c0d6558d2fec062");
        final Object jsonDataFormatMarshaller = beanIdToBean.get("a85a66b2fd7956be36edef0219627251181a1ae0");
        beanIdToBean.put("96250cdfbf9ce960f637635dcfb17f309abfb085", new org.kie.kogito.persistence.infinispan.cache.InfinispanCacheManager_Bean((java.util.function.Supplier) cacheManagerConfig, (java.util.function.Supplier) remoteCacheManager, (java.util.function.Supplier) jsonDataFormatMarshaller));

        // The ExecutionHolder bean from addBeans1. KafkaConnector has no other dependency.
        final Object executionHolder = beanIdToBean.get("40d44274565feb5cea0ada14d7f39af6f9b2ce69");
        beanIdToBean.put("53f374eae6e2c033d021966616f471dcfde19f88", new io.smallrye.reactive.messaging.kafka.KafkaConnector_Bean((java.util.function.Supplier) executionHolder));

        final Object kafkaHealthConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        beanIdToBean.put("1dd4917f71c0d3ceec8c8529628e401d2a2f6f14", new io.quarkus.kafka.client.health.KafkaHealthCheck_Bean((java.util.function.Supplier) kafkaHealthConfig));

        // A no-argument bean, placed without any lookup.
        beanIdToBean.put("c4545b33a630ce40454cc84d695377d06116d6b1", new io.smallrye.metrics.MetricsRequestHandler_Bean());

        // The same id read twice with no put in between, so SmallRyeHealthReporter receives one
        // string config bean object in both constructor positions.
        final Object firstHealthReporterConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        final Object secondHealthReporterConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        beanIdToBean.put("33f68fc5dcbad20b8b7391bf05d322785d0983fe", new io.smallrye.health.SmallRyeHealthReporter_Bean((java.util.function.Supplier) firstHealthReporterConfig, (java.util.function.Supplier) secondHealthReporterConfig));

        // Reads the MediatorManager put earlier in this method. The lifecycle bean stored here is
        // later wrapped by an onApplicationStart observer.
        final Object mediatorManager = beanIdToBean.get("3abace86d335bb8eea8c05697f522a66419111dc");
        beanIdToBean.put("dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9", new io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle_Bean((java.util.function.Supplier) mediatorManager));

        // All three dependencies were put earlier in this method: storage service, ProtobufService
        // and ProtoSchemaAcceptor.
        final Object protoSchemaStorageService = beanIdToBean.get("7b13444b79509a086ec2d51b9bcd2ef686a1f0cd");
        final Object protobufService = beanIdToBean.get("f227d9e84f003025c367f105860f3514b52092bc");
        final Object protoSchemaAcceptor = beanIdToBean.get("07ace115764a71807bf143e68d92bc6177c4ccb4");
        beanIdToBean.put("0dddfbb64f872503de386c2eae092b3b6691007e", new org.kie.kogito.index.infinispan.schema.ProtoSchemaManager_Bean((java.util.function.Supplier) protoSchemaStorageService, (java.util.function.Supplier) protobufService, (java.util.function.Supplier) protoSchemaAcceptor));

        // The boolean config bean comes from addBeans1. The GraphQL instance comes from the
        // createGraphQL producer bean above, which ends the four-step GraphQL chain.
        final Object booleanConfigProperty = beanIdToBean.get("fbe1e520aaf8b76bc731fd91d5a8ec1122f535f2");
        final Object graphQL = beanIdToBean.get("3135cbf851c23e78e59fdf69758df6b899bc6de6");
        final Object routerSetupConfig = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        beanIdToBean.put("c22e7f7f125d608ab9c6c737ba9fe019f1f6fdac", new org.kie.kogito.index.vertx.VertxRouterSetup_Bean((java.util.function.Supplier) booleanConfigProperty, (java.util.function.Supplier) graphQL, (java.util.function.Supplier) routerSetupConfig));

        beanIdToBean.put("41ca58909f05f7cb762f9991ab1eecf13e1ad06b", new io.smallrye.reactive.messaging.metrics.MetricDecorator_Bean());

        // HttpAuthenticator was put at the top of this method. HttpAuthorizer needs it plus the
        // same identity provider manager bean that HttpAuthenticator itself was built from.
        final Object httpAuthenticator = beanIdToBean.get("d464dbe1801605d19672b28af98d864be3ecec15");
        final Object authorizerProviderManager = beanIdToBean.get("37649690a7c829cbe64bf9c20b28df60672899be");
        beanIdToBean.put("2e93f0e50cf71586f5bc8dacf29ec0b460d46a13", new io.quarkus.vertx.http.runtime.security.HttpAuthorizer_Bean((java.util.function.Supplier) httpAuthenticator, (java.util.function.Supplier) authorizerProviderManager));

    }

    /**
     * Reads ids from addBeans1 and addBeans2 only and none of the ids it puts itself, so entries
     * here can be reordered among themselves. addObservers1 later reads three of the ids stored
     * here: the event consumer, the proto schema mapper and the monitor service.
     */
    private void addBeans3(final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean) {


        // Three dependencies from two earlier calls: the message codec and event bus beans from
        // addBeans1, and the IndexingService bean from addBeans2.
        final Object messageCodec = beanIdToBean.get("d289e83a87706d07cbbe767d3293837336c25438");
        final Object eventBus = beanIdToBean.get("b95c9ed47c3d20c15152ded5b080534610a9fd5a");
        final Object indexingService = beanIdToBean.get("c9fb723af697dc39caa03fa7063ad7a14c238de3");
        beanIdToBean.put("ddebb831d8014af1c20bb2a53961eb0e73871e3e", new org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_Bean((java.util.function.Supplier) messageCodec, (java.util.function.Supplier) eventBus, (java.util.function.Supplier) indexingService));

        // No-argument beans like this one need no earlier puts.
        beanIdToBean.put("097f795af48fd845d6ca4422cebae655e8990d87", new org.kie.kogito.persistence.protobuf.domain.ProtoDomainModelProducer_Bean());

        beanIdToBean.put("46755e4d44a5b0843cd33f11fa154d3a612768c5", new io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory_Bean());

        final Object executionHolder = beanIdToBean.get("40d44274565feb5cea0ada14d7f39af6f9b2ce69");
        // The same ExecutionHolder object used by KafkaConnector in addBeans2.
        beanIdToBean.put("553819a81c2730b27bddeb9aa61c841e75cdccd1", new io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry_Bean((java.util.function.Supplier) executionHolder));

        beanIdToBean.put("fa01c1511a5093e7091f7f1aaf486740f49a1ec2", new io.quarkus.jackson.customizer.RegisterSerializersAndDeserializersCustomizer_Bean());

        beanIdToBean.put("51cd441efb5f4dfe04ccd2c639bfdb02cd1a43bc", new io.smallrye.reactive.messaging.impl.LegacyConfiguredChannelFactory_Bean());

        final Object schemaManager = beanIdToBean.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73");
        beanIdToBean.put("a701f2e1ff0cd5f70110d7c06629da009dabfb49", new org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper_Bean((java.util.function.Supplier) schemaManager));

        // The boolean config bean, the optional config bean, and ProtobufService from addBeans2.
        final Object booleanConfigProperty = beanIdToBean.get("fbe1e520aaf8b76bc731fd91d5a8ec1122f535f2");
        final Object optionalConfigValue = beanIdToBean.get("063b45127b11d19c135288bd03ecc4e0b1d9694b");
        final Object protobufService = beanIdToBean.get("f227d9e84f003025c367f105860f3514b52092bc");
        beanIdToBean.put("199e1ef672227e3191325cca858144fc2a0575c0", new org.kie.kogito.persistence.protobuf.ProtobufMonitorService_Bean((java.util.function.Supplier) booleanConfigProperty, (java.util.function.Supplier) optionalConfigValue, (java.util.function.Supplier) protobufService));

        // A no-argument bean with no lookup.
        beanIdToBean.put("12fc2402a40566a35aaf6bd0cacea9be4bc27e02", new io.quarkus.arc.runtime.LifecycleEventRunner_Bean());

        // The protostream ProtostreamProducer bean from addBeans2 backs six marshaller producer
        // beans in this method. Error, process instance, node instance, milestone, job and user
        // task all receive the same object.
        final Object errorMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("e5f3a38b79dbfec6a4c3034753cad2c07484b54b", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_processInstanceErrorMarshaller_9d3b83bd2d63b1106ba990a7a688e40e9bed1e81_Bean((java.util.function.Supplier) errorMarshallerProducer));

        // The VertxProducer bean from addBeans1 backs six producer beans in this method: rx,
        // mutiny event bus, axle event bus, rx event bus, axle and mutiny.
        final Object rxVertxProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("8ff68af9d07eb55bfb490d00f3aa9ec5a671584a", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean((java.util.function.Supplier) rxVertxProducer));

        final Object healthCheckProducer = beanIdToBean.get("6fce68014b4cb0159b82c328e2a63d79e9cd2d1b");
        beanIdToBean.put("de843dabe6549aff3f404927d9ff9e61f829d88d", new org.kie.kogito.persistence.infinispan.InfinispanHealthCheckProducer_ProducerMethod_infinispanHealthCheck_c8651072b28000c254c589367fd17cf24b586679_Bean((java.util.function.Supplier) healthCheckProducer));

        final Object processInstanceMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("9b1829839ff7fb037e71f3187261ed5f36be8dd5", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_processInstanceMarshaller_1712edfd4d7933f4107fbaf1b12c228f2b7cd5d1_Bean((java.util.function.Supplier) processInstanceMarshallerProducer));

        final Object contextPropagationProvider = beanIdToBean.get("ebd8d2e234fe30ef91ad56fbe22532708a21ec71");
        beanIdToBean.put("c74a566b09736edafd5cbb5060595bbaf5c46769", new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean((java.util.function.Supplier) contextPropagationProvider));

        final Object mutinyEventBusProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("5a7af2621cd863fc3068f42422b3f2827d6cde70", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_mutinyEventBus_48fd57106244442a5bec12c0476808f6fff8cf5e_Bean((java.util.function.Supplier) mutinyEventBusProducer));

        final Object axleEventBusProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("2147e9895f7aa39c18a99335c13a3f0caf8fba7b", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_axleEventBus_af001c04623ad3739d98d10b3058a3b58a92f6d6_Bean((java.util.function.Supplier) axleEventBusProducer));

        final Object nodeInstanceMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("16eea4a80676d22810ca64c7a9b7f88d663077c4", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_nodeInstanceMarshaller_05eedea271669fc5b00e74c716f6def38652ca09_Bean((java.util.function.Supplier) nodeInstanceMarshallerProducer));

        final Object configProducer = beanIdToBean.get("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd");
        beanIdToBean.put("4689fc41fd78e6d0859b96f56865a75ccd1dde11", new io.smallrye.config.inject.ConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean((java.util.function.Supplier) configProducer));

        final Object currentVertxRequest = beanIdToBean.get("9260aa608251c44230eeb9b234f605844a7622bf");
        beanIdToBean.put("829d4c411ba464dc4404d780931853771c3a2740", new io.quarkus.vertx.http.runtime.CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean((java.util.function.Supplier) currentVertxRequest));

        // RouterProducer_Bean is one of the no-argument beans near the end of addBeans1's list.
        final Object routerProducer = beanIdToBean.get("9668042d4e9a29d5b4421f8667371f65e67c4c7a");
        beanIdToBean.put("2f4cbcc73234827699a8552d22b09a89e86fc75b", new io.quarkus.vertx.http.runtime.RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean((java.util.function.Supplier) routerProducer));

        // getRemoteCache takes two Suppliers. Both the InfinispanClientProducer bean and the
        // remoteCacheManager producer bean built from it come from addBeans1.
        final Object remoteCacheClientProducer = beanIdToBean.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31");
        final Object remoteCacheManager = beanIdToBean.get("1950de3d8a205813fd6d90a09c0d6558d2fec062");
        beanIdToBean.put("21a8d69b0ebfdcc9545faa7ec8ba38f82b98ef1b", new io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean((java.util.function.Supplier) remoteCacheClientProducer, (java.util.function.Supplier) remoteCacheManager));

        final Object rxEventBusProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("7e45e3a1eb5862d8bfee4ca19f9f8c03e8bfcfd9", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_rxEventBus_303c8370fa93c4662ca6329bee775926a16a9d74_Bean((java.util.function.Supplier) rxEventBusProducer));

        final Object commandLineArgumentsProducer = beanIdToBean.get("64cd4dad4f02b53662e6c06d41b7432fe7bc6fbe");
        beanIdToBean.put("f447fdf257d3038385b5feaae4eab95076bb7b59", new io.quarkus.arc.runtime.CommandLineArgumentsProducer_ProducerMethod_getCommandLineArgs_fcffb0711c3031ac5af6b7cdefb4d990a1f6c810_Bean((java.util.function.Supplier) commandLineArgumentsProducer));

        // The same association object as in the SecurityIdentityProxy bean and the setIdentity
        // observer.
        final Object securityIdentityAssociation = beanIdToBean.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56");
        beanIdToBean.put("6dc00d4b5ffdeedbd740d9655d094ccf7725f9b0", new io.quarkus.security.runtime.SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean((java.util.function.Supplier) securityIdentityAssociation));

        final Object milestoneMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("8dee9b9b114345f415ad99c3907b98a4ab92bc07", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_milestoneMarshaller_cf0fd4b36e936e8ef77d7c8601f9256616442a22_Bean((java.util.function.Supplier) milestoneMarshallerProducer));

        // The same InfinispanClientProducer bean as the getRemoteCache producer above.
        final Object counterManagerClientProducer = beanIdToBean.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31");
        beanIdToBean.put("81270fdde8ed668840875518e83b930bb4ae444d", new io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean((java.util.function.Supplier) counterManagerClientProducer));

        final Object jobMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("46ddc85ce93a5904d045ebf3b14342e3de420743", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_jobMarshaller_2632280cf28b158d9de454051d1993624f1c95e3_Bean((java.util.function.Supplier) jobMarshallerProducer));

        final Object axleVertxProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("f5636e69730a4156a966ff6b97f765e13cfc1c11", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_axle_01433e3b8b4d18876ba74fdf4eb412754b5a0afe_Bean((java.util.function.Supplier) axleVertxProducer));

        final Object userTaskMarshallerProducer = beanIdToBean.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432");
        beanIdToBean.put("fcbc48eff187c68ea3ba39fa6d28c32568b36339", new org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_userTaskInstanceMarshaller_373a4fc4f3b3f813ab2136ef69b1d794b11fd1fe_Bean((java.util.function.Supplier) userTaskMarshallerProducer));

        final Object mutinyVertxProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("67c1921637ee5ab42ba19ddba3dc4552e364fc58", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_mutiny_811271ad93130c6f8b0f59a1e3b02096104f8829_Bean((java.util.function.Supplier) mutinyVertxProducer));

    }

    /**
     * Runs first. The first twelve puts take no constructor arguments, and each later lookup
     * targets an id put earlier in this same method. Once it returns, the map holds the beans that
     * every later method's first lookups depend on.
     */
    private void addBeans1(final Map<String, io.quarkus.arc.InjectableBean<?>> beanIdToBean) {
        beanIdToBean.put("878ea92f854303317df5146707e738a696454a31", new io.quarkus.security.runtime.interceptor.SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean());
        beanIdToBean.put("6fce68014b4cb0159b82c328e2a63d79e9cd2d1b", new org.kie.kogito.persistence.infinispan.InfinispanHealthCheckProducer_Bean());
        beanIdToBean.put("771dd850e3b041adfff74dbb60e0493a0cf8ffc1", new io.smallrye.reactive.messaging.MediatorFactory_Bean());
        beanIdToBean.put("bf95b11b50e8ebfa6249399d0da133fd4dca1905", new io.quarkus.security.runtime.IdentityProviderManagerCreator_Bean());
        beanIdToBean.put("7c31d5064e6d5db248fafa10f188ca6323f3f983", new io.vertx.core.Vertx_7c31d5064e6d5db248fafa10f188ca6323f3f983_Synthetic_Bean());
        beanIdToBean.put("64cd4dad4f02b53662e6c06d41b7432fe7bc6fbe", new io.quarkus.arc.runtime.CommandLineArgumentsProducer_Bean());
        beanIdToBean.put("a5ec63b43a056cc5264e57cf162bcec6e637ca31", new io.quarkus.infinispan.client.runtime.InfinispanClientProducer_Bean());
        beanIdToBean.put("0ab7567c3811178617b683d0f4decf09a8bc0d6f", new org.kie.kogito.index.graphql.GraphQLScalarTypeProducer_Bean());
        beanIdToBean.put("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd", new io.smallrye.config.inject.ConfigProducer_Bean());
        beanIdToBean.put("40d44274565feb5cea0ada14d7f39af6f9b2ce69", new io.smallrye.reactive.messaging.connectors.ExecutionHolder_Bean());
        beanIdToBean.put("9260aa608251c44230eeb9b234f605844a7622bf", new io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean());
        beanIdToBean.put("080bb5baab42603955814a9135712b6176d3f167", new io.smallrye.reactive.messaging.impl.InternalChannelRegistry_Bean());

        // Reads the InfinispanClientProducer bean put among the no-argument beans above. If that
        // put moved below this line, the get would return null.
        final Object infinispanClientProducer = beanIdToBean.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31");
        beanIdToBean.put("1950de3d8a205813fd6d90a09c0d6558d2fec062", new io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean((java.util.function.Supplier) infinispanClientProducer));

        // The ConfigProducer bean is read four times in this method, for the boolean, optional,
        // integer and string config beans. It is read once more in addBeans3 for getConfig.
        final Object booleanConfigProducer = beanIdToBean.get("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd");
        beanIdToBean.put("fbe1e520aaf8b76bc731fd91d5a8ec1122f535f2", new io.smallrye.config.inject.ConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean((java.util.function.Supplier) booleanConfigProducer));

        beanIdToBean.put("1de5f0ce0cd3220b93de4ee1b6c8670efffe29b2", new org.kie.kogito.index.json.ObjectMapperProducer_Bean());
        beanIdToBean.put("36c67140503b88e2efa7d2c0479c920be75d91bb", new io.smallrye.metrics.interceptors.MetricNameFactory_Bean());

        // The identity provider manager producer bean put next is what addBeans2 reads three times
        // for its HTTP security beans.
        final Object identityProviderManagerCreator = beanIdToBean.get("bf95b11b50e8ebfa6249399d0da133fd4dca1905");
        beanIdToBean.put("37649690a7c829cbe64bf9c20b28df60672899be", new io.quarkus.security.runtime.IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean((java.util.function.Supplier) identityProviderManagerCreator));

        beanIdToBean.put("d289e83a87706d07cbbe767d3293837336c25438", new org.kie.kogito.index.vertx.ObjectNodeMessageCodec_Bean());
        beanIdToBean.put("ebd8d2e234fe30ef91ad56fbe22532708a21ec71", new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_Bean());
        beanIdToBean.put("9668042d4e9a29d5b4421f8667371f65e67c4c7a", new io.quarkus.vertx.http.runtime.RouterProducer_Bean());

        // The same id read twice with no put in between, so QuarkusWorkerPoolRegistry_Bean
        // receives one ExecutionHolder object in both positions.
        final Object firstExecutionHolder = beanIdToBean.get("40d44274565feb5cea0ada14d7f39af6f9b2ce69");
        final Object secondExecutionHolder = beanIdToBean.get("40d44274565feb5cea0ada14d7f39af6f9b2ce69");
        beanIdToBean.put("fe0001539eb129185d635db01a0b8cbb568da961", new io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry_Bean((java.util.function.Supplier) firstExecutionHolder, (java.util.function.Supplier) secondExecutionHolder));

        beanIdToBean.put("1060613843488ecc2453e322484e756e6c05862b", new org.kie.kogito.index.protobuf.ProtostreamProducer_Bean());
        beanIdToBean.put("4aacb8cab9d6c20d9246f5a766e838cd123d848b", new io.smallrye.metrics.MetricRegistries_Bean());

        // Reads the MetricRegistries bean put on the line just above. The application registry
        // producer bean stored next is read six times by addBeans4.
        final Object metricRegistries = beanIdToBean.get("4aacb8cab9d6c20d9246f5a766e838cd123d848b");
        beanIdToBean.put("0d791bee718f7cb74b66ef826d40ab530d020963", new io.smallrye.metrics.MetricRegistries_ProducerMethod_getApplicationRegistry_3084f885749d4d534e6c1a0434dc45444ee9cbec_Bean((java.util.function.Supplier) metricRegistries));

        // A synthetic Vertx bean feeds VertxProducer_Bean. The eventbus producer bean below then
        // reads that VertxProducer_Bean, a three-step order that must stay intact.
        final Object vertx = beanIdToBean.get("7c31d5064e6d5db248fafa10f188ca6323f3f983");
        beanIdToBean.put("26151128ac38f9bc3bae39c3d74d2b62ff51e516", new io.quarkus.vertx.runtime.VertxProducer_Bean((java.util.function.Supplier) vertx));

        final Object optionalConfigProducer = beanIdToBean.get("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd");
        beanIdToBean.put("063b45127b11d19c135288bd03ecc4e0b1d9694b", new io.smallrye.config.inject.ConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean((java.util.function.Supplier) optionalConfigProducer));

        final Object vertxProducer = beanIdToBean.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516");
        beanIdToBean.put("b95c9ed47c3d20c15152ded5b080534610a9fd5a", new io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_eventbus_adaa2ba31482b5fa8841d21a6c40acf8df437aa9_Bean((java.util.function.Supplier) vertxProducer));

        // The integer config producer bean put next is read twice by MediatorManager in addBeans2.
        final Object integerConfigProducer = beanIdToBean.get("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd");
        beanIdToBean.put("7614d554465a42123af466f0ff9687b05f2d2ff7", new io.smallrye.config.inject.ConfigProducer_ProducerMethod_getIntegerValue_a0ba5104b15a40c40426fad85f1e1655fc3ae052_Bean((java.util.function.Supplier) integerConfigProducer));

        final Object stringConfigProducer = beanIdToBean.get("bea4318a6f2b0d71e0898eb2bef25cd5560b90dd");
        // The string config producer bean is read right away by Producer_Bean below. addBeans2
        // also reads it seven times, so it must be put before this method ends.
        beanIdToBean.put("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89", new io.smallrye.config.inject.ConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean((java.util.function.Supplier) stringConfigProducer));

        final Object stringConfigProperty = beanIdToBean.get("c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89");
        beanIdToBean.put("f0e9075f98af1c9d9bd59b9d2f4b26b3ce912629", new org.kie.kogito.persistence.api.factory.Producer_Bean((java.util.function.Supplier) stringConfigProperty));

    }


}
