package org.kie.kogito.index.vertx;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.smallrye.mutiny.Multi;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpClient;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.core.http.WebSocketConnectOptions;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.Router;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VertxRouterSetupTest {

    private final Vertx vertx = Vertx.vertx();
    private final HttpClient client = vertx.createHttpClient();
    private int port;

    @AfterEach
    void close() {
        vertx.close();
    }

    @Test
    void queriesOverHttpPostAndGet() throws Exception {
        start(false);

        CompletableFuture<String> post = new CompletableFuture<>();
        client.post(port, "127.0.0.1", "/graphql", response -> response.bodyHandler(body -> post.complete(body.toString())))
                .putHeader("Content-Type", "application/json").end(new JsonObject().put("query", "{ hello }").encode());
        CompletableFuture<String> get = new CompletableFuture<>();
        client.getNow(port, "127.0.0.1", "/graphql?query=%7B%20hello%20%7D", response -> response.bodyHandler(body -> get.complete(body.toString())));

        assertEquals("{\"data\":{\"hello\":\"world\"}}", post.get(10, TimeUnit.SECONDS));
        assertEquals("{\"data\":{\"hello\":\"world\"}}", get.get(10, TimeUnit.SECONDS));
    }

    @Test
    void subscriptionsOverApolloWebSocket() throws Exception {
        start(false);

        CompletableFuture<String> data = new CompletableFuture<>();
        client.webSocket(new WebSocketConnectOptions().setPort(port).setHost("127.0.0.1").setURI("/graphql").addSubProtocol("graphql-ws"), connected -> {
            connected.result().textMessageHandler(message -> {
                if ("data".equals(new JsonObject(message).getString("type"))) {
                    data.complete(new JsonObject(message).getJsonObject("payload").encode());
                }
            });
            connected.result().writeTextMessage(new JsonObject().put("type", "connection_init").encode());
            connected.result().writeTextMessage(new JsonObject().put("id", "1").put("type", "start")
                    .put("payload", new JsonObject().put("query", "subscription { ticks }")).encode());
        });

        assertEquals("{\"data\":{\"ticks\":1}}", data.get(10, TimeUnit.SECONDS));
    }

    @Test
    void graphiqlSendsTheCallersBearerTokenWhenAuthIsEnabled() throws Exception {
        start(true);

        CompletableFuture<Integer> redirect = new CompletableFuture<>();
        client.getNow(port, "127.0.0.1", "/graphiql", response -> redirect.complete(response.statusCode()));
        CompletableFuture<String> page = new CompletableFuture<>();
        client.get(port, "127.0.0.1", "/graphiql/", response -> response.bodyHandler(body -> page.complete(body.toString())))
                .putHeader("Authorization", "Bearer abc").end();

        assertEquals(301, redirect.get(10, TimeUnit.SECONDS));
        String html = page.get(10, TimeUnit.SECONDS);
        assertTrue(html.contains("\"graphQLUri\":\"/graphql\""), html);
        assertTrue(html.contains("\"authorization\":\"Bearer abc\""), html);
    }

    @Test
    void graphiqlSendsNoTokenWhenAuthIsDisabled() throws Exception {
        start(false);

        CompletableFuture<String> page = new CompletableFuture<>();
        client.get(port, "127.0.0.1", "/graphiql/", response -> response.bodyHandler(body -> page.complete(body.toString())))
                .putHeader("Authorization", "Bearer abc").end();

        String html = page.get(10, TimeUnit.SECONDS);
        assertTrue(html.contains("\"graphQLUri\":\"/graphql\"") && !html.contains("Bearer abc"), html);
    }

    private void start(boolean authEnabled) throws Exception {
        VertxRouterSetup setup = new VertxRouterSetup();
        setup.authEnabled = authEnabled;
        setup.graphUIPath = "/graphiql";
        setup.graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse("type Query { hello: String } type Subscription { ticks: Int }"),
                RuntimeWiring.newRuntimeWiring()
                        .type("Query", builder -> builder.dataFetcher("hello", env -> "world"))
                        .type("Subscription", builder -> builder.dataFetcher("ticks", env -> Multi.createFrom().items(1)))
                        .build())).build();
        Router router = Router.router(vertx);
        setup.setupRouter(router);
        CompletableFuture<HttpServer> server = new CompletableFuture<>();
        vertx.createHttpServer(new HttpServerOptions().setWebsocketSubProtocols("graphql-ws")).requestHandler(router)
                .listen(0, "127.0.0.1", listening -> server.complete(listening.result()));
        port = server.get(10, TimeUnit.SECONDS).actualPort();
    }
}
