package org.kie.kogito.persistence.infinispan.cache;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;
import org.infinispan.client.hotrod.marshall.MarshallerUtil;
import org.infinispan.client.hotrod.marshall.ProtoStreamMarshaller;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.MessageMarshaller;
import org.infinispan.protostream.SerializationContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.persistence.api.Storage;
import org.kie.kogito.persistence.api.query.AttributeFilter;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.and;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.between;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.containsAll;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.containsAny;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.equalTo;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.greaterThan;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.in;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.isNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.lessThanEqual;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.like;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.not;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.notNull;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.or;
import static org.kie.kogito.persistence.api.query.QueryFilterFactory.orderBy;
import static org.kie.kogito.persistence.api.query.SortDirection.DESC;
import static org.kie.kogito.persistence.protobuf.Constants.PROTOBUF_METADATA_CACHE_NAME;

/**
 * Runs against the stub Infinispan server (bash stubs/start.sh).
 */
class InfinispanCacheManagerTest {

    /**
     * id, name and count are indexed and stored, and count is also sortable. tags and created
     * carry no annotations, yet the JSON tests below still filter on them.
     */
    static final String PROTO = "package persistence.test;\n"
            + "/* @Indexed */\n"
            + "message Item {\n"
            + "    /* @Field(store = Store.YES) */\n"
            + "    optional string id = 1;\n"
            + "    /* @Field(store = Store.YES) */\n"
            + "    optional string name = 2;\n"
            + "    /* @Field(store = Store.YES) @SortableField */\n"
            + "    optional int32 count = 3;\n"
            + "    repeated string tags = 4;\n"
            + "    optional int64 created = 5;\n"
            + "}\n";

    static ObjectMapper mapper = new ObjectMapper();
    static RemoteCacheManager remoteCacheManager;
    /**
     * Shared by every test, with its fields set by hand in start before init runs.
     */
    static InfinispanCacheManager cacheManager = new InfinispanCacheManager();

    @BeforeAll
    static void start() {
        remoteCacheManager = new RemoteCacheManager(new ConfigurationBuilder().addServer().host("127.0.0.1").port(11222)
                .marshaller(new ProtoStreamMarshaller()).build());
        // The proto file and the Item marshaller must be registered before typed storage can read
        // or write Item values.
        SerializationContext context = MarshallerUtil.getSerializationContext(remoteCacheManager);
        context.registerProtoFiles(FileDescriptorSource.fromString("persistence-test.proto", PROTO));
        context.registerMarshaller(new ItemMarshaller());
        // The same template name is passed to getOrCreateCache in the concurrency test.
        cacheManager.cacheTemplateName = "kogito-template";
        cacheManager.manager = remoteCacheManager;
        cacheManager.marshaller = new JsonDataFormatMarshaller();
        cacheManager.marshaller.mapper = mapper;
        // init runs only after the manager, the marshaller and the template are all set.
        cacheManager.init();
        // an existing internal cache, used as it is
        cacheManager.getCache(PROTOBUF_METADATA_CACHE_NAME).put("persistence-test.proto", PROTO);
    }

    @AfterAll
    static void stop() {
        // Stopping the cache manager must also stop the underlying remote manager, as the
        // assertion checks.
        cacheManager.stop(null);
        assertFalse(remoteCacheManager.isStarted());
    }

    @Test
    void typedStorage() {
        Storage<String, Item> storage = cacheManager.getCache("persistence-test-typed", Item.class);
        storage.clear();
        // The root type is the proto name of Item, which ItemMarshaller reports.
        assertEquals("persistence.test.Item", storage.getRootType());

        storage.put("1", new Item("1", "apple", 3));
        storage.put("2", new Item("2", "pear", 5));
        assertEquals("apple", storage.get("1").name);
        assertTrue(storage.containsKey("2"));
        storage.remove("2");
        assertFalse(storage.containsKey("2"));
        assertNull(storage.get("2"));
        // After removing key 2, only key 1 is left.
        assertEquals(Set.of("1"), storage.entrySet().stream().map(Map.Entry::getKey).collect(toSet()));

        List<Item> found = storage.query().filter(List.of(equalTo("name", "apple"))).execute();
        // Only apple matches, so the single count is 3.
        assertEquals(List.of(3), found.stream().map(item -> item.count).collect(toList()));
    }

    @Test
    void jsonStorageAddsTheTypeAndQueries() throws IOException {
        // JSON values are stored under the protobuf type persistence.test.Item, and get returns
        // that type as the _type field.
        Storage<String, ObjectNode> storage = cacheManager.getCacheWithDataFormat("persistence-test-json", ObjectNode.class, "persistence.test.Item");
        storage.clear();
        // In the json helper's notation apple\'s becomes the name apple's, and item 4's name holds
        // one literal backslash.
        storage.put("1", json("{'id':'1','name':'apple\\'s','count':3,'tags':['a','b'],'created':1000}"));
        storage.put("2", json("{'id':'2','name':'banana','count':5,'tags':['b'],'created':2000}"));
        storage.put("3", json("{'id':'3','name':'cherry','count':8,'created':3000}"));
        storage.put("4", json("{'id':'4','name':'back\\\\slash','count':1}"));

        ObjectNode apple = storage.get("1");
        assertEquals("persistence.test.Item", apple.get("_type").asText());
        assertEquals("apple's", apple.get("name").asText());

        // count > 2 and a name containing e match apple (3) and cherry (8), while banana has no e
        // and back\slash has count 1. Sorting by count descending gives cherry then apple, within
        // the limit of 2.
        List<ObjectNode> found = storage.query().filter(List.of(greaterThan("count", 2), like("name", "*e*")))
                .sort(List.of(orderBy("count", DESC))).offset(0).limit(2).execute();
        assertEquals(List.of("3", "1"), found.stream().map(item -> item.get("id").asText()).collect(toList()));

        assertEquals(Set.of("1"), ids(query(storage, equalTo("name", "apple's"))));
        // The value is matched as a literal name: the quote and backslash characters in it are not
        // read as query syntax, so banana is not returned.
        assertEquals(Set.of(), ids(query(storage, equalTo("name", "x' or o.name = 'banana"))));
        assertEquals(Set.of(), ids(query(storage, equalTo("name", "back\\' or o.name = 'banana"))));
        assertEquals(Set.of("1", "3"), ids(query(storage, in("id", List.of("1", "3")))));
        // Only item 1 has both tags. containsAny below also finds item 2, which has b.
        assertEquals(Set.of("1"), ids(query(storage, containsAll("tags", List.of("a", "b")))));
        assertEquals(Set.of("1", "2"), ids(query(storage, containsAny("tags", List.of("a", "b")))));
        // Item 4 has no created field, so it is the only null one.
        assertEquals(Set.of("4"), ids(query(storage, isNull("created"))));
        assertEquals(Set.of("1", "2", "3"), ids(query(storage, notNull("created"))));
        // Between 1500 and 3000 takes 2000 and 3000, so the upper bound is included, and 1000
        // falls outside.
        assertEquals(Set.of("2", "3"), ids(query(storage, between("created", date(1500), date(3000)))));
        // created at most 2000 takes 1000 and 2000, with the bound included.
        assertEquals(Set.of("1", "2"), ids(query(storage, lessThanEqual("created", date(2000)))));
        // Negating id 1 or id 2 leaves items 3 and 4, including item 4, whose created is null.
        assertEquals(Set.of("3", "4"), ids(query(storage, not(or(List.of(equalTo("id", "1"), equalTo("id", "2")))))));
        assertEquals(Set.of("2"), ids(query(storage, and(List.of(equalTo("count", 5), equalTo("name", "banana"))))));
    }

    @Test
    void listenersSeeCreatedUpdatedAndRemovedEntries() throws Exception {
        Storage<String, ObjectNode> storage = cacheManager.getCacheWithDataFormat("persistence-test-listeners", ObjectNode.class, "persistence.test.Item");
        storage.clear();
        // A thread-safe list is used because listener callbacks may run on a client thread other
        // than the test's.
        List<String> seen = new CopyOnWriteArrayList<>();
        storage.addObjectCreatedListener(item -> seen.add("created " + item.get("count").asInt()));
        storage.addObjectUpdatedListener(item -> seen.add("updated " + item.get("count").asInt()));
        storage.addObjectRemovedListener(key -> seen.add("removed " + key));

        storage.put("1", json("{'id':'1','count':1}"));
        // Waiting for each event before the next operation fixes the order in which events are
        // recorded.
        waitFor(seen, 1);
        storage.put("1", json("{'id':'1','count':2}"));
        waitFor(seen, 2);
        storage.remove("1");
        waitFor(seen, 3);

        // The created and updated listeners receive the value, and the removed listener receives
        // only the key.
        assertEquals(List.of("created 1", "updated 2", "removed 1"), seen);
    }

    @Test
    void cachesFirstUsedAtTheSameMomentAreAllCreated() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        // 240 caches with distinct names are first requested at once from 8 threads, all from the
        // same template.
        List<Callable<RemoteCache<String, String>>> creations = IntStream.range(0, 240)
                .mapToObj(i -> (Callable<RemoteCache<String, String>>) () -> cacheManager.getOrCreateCache("persistence-test-concurrent-" + i, "kogito-template"))
                .collect(toList());
        try {
            for (Future<RemoteCache<String, String>> creation : pool.invokeAll(creations)) {
                // get rethrows a failed creation wrapped in an ExecutionException, which fails the
                // test.
                assertNotNull(creation.get());
            }
        } finally {
            pool.shutdown();
        }
    }

    /**
     * Polls every 50 ms for up to 100 rounds, about 5 s, and returns quietly on timeout. The
     * assertion that follows then reports any missing event.
     */
    private static void waitFor(List<String> seen, int size) throws InterruptedException {
        for (int i = 0; i < 100 && seen.size() < size; i++) {
            Thread.sleep(50);
        }
    }

    private static List<ObjectNode> query(Storage<String, ObjectNode> storage, AttributeFilter<?> filter) {
        return storage.query().filter(List.of(filter)).execute();
    }

    private static Set<String> ids(List<ObjectNode> items) {
        return items.stream().map(item -> item.get("id").asText()).collect(toSet());
    }

    private static ZonedDateTime date(long millis) {
        // The +02:00 offset does not change the instant: date(1500) is still 1500 ms after the
        // epoch.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.ofHours(2));
    }

    private static ObjectNode json(String text) throws IOException {
        // Single quotes become double quotes, then an escaped quote is turned back into an
        // apostrophe, so 'apple\'s' becomes "apple's".
        return (ObjectNode) mapper.readTree(text.replace('\'', '"').replace("\\\"", "'"));
    }

    /**
     * Holds only id, name and count; tags and created exist only in the JSON tests.
     */
    static class Item {

        String id;
        String name;
        int count;

        Item(String id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }

    /**
     * Reads and writes Item by the proto field names, and getTypeName must match the package and
     * message name in PROTO.
     */
    static class ItemMarshaller implements MessageMarshaller<Item> {

        @Override
        public Item readFrom(ProtoStreamReader reader) throws IOException {
            return new Item(reader.readString("id"), reader.readString("name"), reader.readInt("count"));
        }

        @Override
        public void writeTo(ProtoStreamWriter writer, Item item) throws IOException {
            writer.writeString("id", item.id);
            writer.writeString("name", item.name);
            writer.writeInt("count", item.count);
        }

        @Override
        public Class<? extends Item> getJavaClass() {
            return Item.class;
        }

        @Override
        public String getTypeName() {
            return "persistence.test.Item";
        }
    }
}
