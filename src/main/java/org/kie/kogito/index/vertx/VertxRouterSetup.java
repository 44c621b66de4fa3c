/*
 * Observes the Vert.x router at startup and registers the GraphiQL UI under the configured path
 * and the GraphQL endpoints on /graphql. Handlers on one route run in the order they are added. So
 * /graphql first tries the WebSocket upgrade, then reads POST bodies, then answers the GraphQL
 * request. With OIDC enabled, GraphiQL forwards the caller's bearer token.
 */
package org.kie.kogito.index.vertx;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import graphql.GraphQL;
import io.quarkus.oidc.AccessTokenCredential;
import io.quarkus.vertx.http.runtime.security.QuarkusHttpUser;
import io.vertx.core.MultiMap;
import io.vertx.core.http.HttpHeaders;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.handler.BodyHandler;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;
import io.vertx.ext.web.handler.graphql.GraphiQLHandler;
import io.vertx.ext.web.handler.graphql.GraphiQLHandlerOptions;
import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * GraphQL over HTTP and, with the Apollo protocol, over WebSocket on /graphql; GraphiQL on the UI path.
 */
@ApplicationScoped
public class VertxRouterSetup {

    @Inject
    @ConfigProperty(name = "quarkus.oidc.enabled", defaultValue = "false")
    Boolean authEnabled;

    @Inject
    GraphQL graphQL;

    @Inject
    @ConfigProperty(name = "kogito.data-index.vertx-graphql.ui.path", defaultValue = "/graphiql")
    String graphUIPath;

    public void setupRouter(@Observes Router router) {
        GraphiQLHandler graphiQLHandler = GraphiQLHandler.create(new GraphiQLHandlerOptions().setEnabled(true).setGraphQLUri("/graphql"));
        // Boolean.TRUE.equals also treats a null setting as disabled.
        if (Boolean.TRUE.equals(authEnabled)) {
            addGraphiqlRequestHeader(graphiQLHandler);
        }
        router.route(graphUIPath + "/*").handler(graphiQLHandler);
        // Example: with the default path, a request for /graphiql gets a 301 to /graphiql/, which
        // the wildcard route above serves.
        router.route(graphUIPath).handler(context -> context.response().setStatusCode(301).putHeader(HttpHeaders.LOCATION, graphUIPath + "/").end());
        // the WebSocket upgrade must be handled before the HTTP handler answers the request
        router.route("/graphql").handler(ApolloWSHandler.create(graphQL));
        // Reads the POST body so that GraphQLHandler, added next, finds the request in it.
        router.post("/graphql").handler(BodyHandler.create());
        router.route("/graphql").handler(GraphQLHandler.create(graphQL));
    }

    /**
     * Makes GraphiQL send the caller's bearer token: the Authorization header of the request, else the access token
     * of the authenticated user.
     */
    protected void addGraphiqlRequestHeader(GraphiQLHandler graphiQLHandler) {
        graphiQLHandler.graphiQLRequestHeaders(context -> {
            String authorization = context.request().getHeader(HttpHeaders.AUTHORIZATION);
            // The request's own header wins; the security identity's token is used only when there
            // is none and the user is a Quarkus HTTP user.
            if (authorization == null && context.user() instanceof QuarkusHttpUser) {
                AccessTokenCredential token = ((QuarkusHttpUser) context.user()).getSecurityIdentity().getCredential(AccessTokenCredential.class);
                authorization = token == null ? null : "Bearer " + token.getToken();
            }
            // With no token an empty map is returned, and GraphiQL sends no Authorization header.
            MultiMap headers = MultiMap.caseInsensitiveMultiMap();
            if (authorization != null) {
                headers.add(HttpHeaders.AUTHORIZATION, authorization);
            }
            return headers;
        });
    }
}
