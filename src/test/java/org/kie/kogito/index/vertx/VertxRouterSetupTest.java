/*
 * Starts an HTTP server that runs a VertxRouterSetup router over a one-field GraphQL schema on a
 * free local port. It then fetches the GraphiQL page and checks whether the caller's Authorization
 * header is written into it, which depends on authEnabled.
 */
package org.kie.kogito.index.vertx;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpClient;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.ext.web.Router;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VertxRouterSetupTest {

    /**
     * Each test gets a fresh Vert.x instance, closed after the test so servers and clients do not
     * outlive it.
     */
    private final Vertx vertx = Vertx.vertx();
    private final HttpClient client = vertx.createHttpClient();
    private int port;

    @AfterEach
    void close() {
        vertx.close();
    }

    @Test
    void graphiqlSendsTheCallersBearerTokenWhenAuthIsEnabled() throws Exception {
        start(true);

        CompletableFuture<String> redirect = new CompletableFuture<>();
        // The UI path without a trailing slash answers 301, pointing at the same path with the
        // slash.
        client.getNow(port, "127.0.0.1", "/graphiql", response -> redirect.complete(response.statusCode() + " " + response.getHeader("Location")));
        assertEquals("301 /graphiql/", redirect.get(10, TimeUnit.SECONDS));
        CompletableFuture<String> page = new CompletableFuture<>();
        client.get(port, "127.0.0.1", "/graphiql/", response -> response.bodyHandler(body -> page.complete(body.toString())))
                .putHeader("Authorization", "Bearer abc").end();

        String html = page.get(10, TimeUnit.SECONDS);
        assertTrue(html.contains("\"graphQLUri\":\"/graphql\""), html);
        // With auth on, the bearer token sent with the request appears in the page's JSON
        // settings.
        assertTrue(html.contains("\"authorization\":\"Bearer abc\""), html);
    }

    @Test
    void graphiqlSendsNoTokenWhenAuthIsDisabled() throws Exception {
        start(false);

        CompletableFuture<String> page = new CompletableFuture<>();
        client.get(port, "127.0.0.1", "/graphiql/", response -> response.bodyHandler(body -> page.complete(body.toString())))
                .putHeader("Authorization", "Bearer abc").end();

        String html = page.get(10, TimeUnit.SECONDS);
        // With auth off, the same header is sent but must not appear anywhere in the page.
        assertTrue(html.contains("\"graphQLUri\":\"/graphql\"") && !html.contains("Bearer abc"), html);
    }

    private void start(boolean authEnabled) throws Exception {
        VertxRouterSetup setup = new VertxRouterSetup();
        setup.authEnabled = authEnabled;
        setup.graphUIPath = "/graphiql";
        // The schema has one field and no data fetchers, since the tests only load the UI page and
        // never run a query.
        setup.graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse("type Query { hello: String }"), RuntimeWiring.newRuntimeWiring().build())).build();
        Router router = Router.router(vertx);
        setup.setupRouter(router);
        CompletableFuture<HttpServer> server = new CompletableFuture<>();
        // Port 0 lets the operating system pick a free port, which is read back with actualPort
        // once listening completes.
        vertx.createHttpServer(new HttpServerOptions().setWebsocketSubProtocols("graphql-ws")).requestHandler(router)
                .listen(0, "127.0.0.1", listening -> server.complete(listening.result()));
        port = server.get(10, TimeUnit.SECONDS).actualPort();
    }
}
