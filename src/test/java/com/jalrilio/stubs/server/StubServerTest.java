package com.jalrilio.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the stand-in server the jobs rest on: Keycloak's refusal of a wrong password, the store's 304,
 * the GraphQL shapes and errors, and taking its port over from an instance of another class loader.
 */
public class StubServerTest {

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = StubServer.start(port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keycloakRefusesAWrongPasswordAndSignsInWithTheRightOne() throws IOException {
        String token = "auth/realms/pentair/protocol/openid-connect/token";
        HttpURLConnection refused = call("POST", token, "client_id=ANDROID%3Aapp&grant_type=password&username=installer%40example.com&password=wrong",
                "application/x-www-form-urlencoded", null);
        assertEquals(401, refused.getResponseCode());
        assertEquals("invalid_grant", json(refused.getErrorStream()).get("error").getAsString());

        HttpURLConnection accepted = call("POST", token, "client_id=ANDROID%3Aapp&grant_type=password&username=installer%40example.com&password=Installer1",
                "application/x-www-form-urlencoded", null);
        assertEquals(200, accepted.getResponseCode());
        assertTrue(json(accepted.getInputStream()).has("refresh_token"));
    }

    @Test
    public void storeAnswers304WhenTheFileIsNotNewer() throws IOException {
        String file = "store/data/pentair-configuration/name/fields.json";
        HttpURLConnection first = call("GET", file, null, null, null);
        assertEquals(200, first.getResponseCode());
        HttpURLConnection again = call("GET", file, null, null, first.getHeaderField("Last-Modified"));
        assertEquals(304, again.getResponseCode());
        assertEquals(200, call("GET", file, null, null, "Thu, 1 Jan 1970 00:00:00 GMT").getResponseCode());
    }

    @Test
    public void graphqlAnswersTheSelectionAndMapsAnUnknownUbcodeToItsBusinessError() throws IOException {
        String query = "query MatchingScenario($ubcode: Ubcode!, $withThing: Boolean = false) { matchingScenario(context: {ubcode: $ubcode}) "
                + "{ __typename bleam { ...B } item: thing @include(if: $withThing) { name } } } fragment B on Bleam { externalId }";
        JsonObject found = graphql("scenario", query, "{\"ubcode\": \"U1000001\"}");
        JsonObject scenario = found.getAsJsonObject("data").getAsJsonObject("matchingScenario");
        assertEquals("PNR-B-0001", scenario.getAsJsonObject("bleam").get("externalId").getAsString());
        assertEquals(1, scenario.getAsJsonObject("bleam").size());
        assertFalse(scenario.has("item"));
        assertEquals("SuperFlo", graphql("scenario", query, "{\"ubcode\": \"U1000001\", \"withThing\": true}")
                .getAsJsonObject("data").getAsJsonObject("matchingScenario").getAsJsonObject("item").get("name").getAsString());

        JsonObject unknown = graphql("scenario", query, "{\"ubcode\": \"nothing\"}");
        String type = unknown.getAsJsonArray("errors").get(0).getAsJsonObject().getAsJsonObject("extensions").get("type").getAsString();
        assertEquals("bleam-not-recognize-exception", type.split("#")[1]);
    }

    @Test
    public void takesItsPortOverFromAnInstanceOfAnotherClassLoader() throws Exception {
        URL[] classpath = {
                StubServer.class.getProtectionDomain().getCodeSource().getLocation(),
                JsonObject.class.getProtectionDomain().getCodeSource().getLocation(),
                android.content.Context.class.getProtectionDomain().getCodeSource().getLocation()};
        int port = server.port();
        server.stop();
        try (URLClassLoader sandbox = new URLClassLoader(classpath, ClassLoader.getSystemClassLoader().getParent())) {
            Class<?> other = sandbox.loadClass(StubServer.class.getName());
            other.getMethod("start", int.class).invoke(null, port);
            server = StubServer.start(port);
            assertEquals(200, call("GET", "store/data/pentair-configuration/name/fields.json", null, null, null).getResponseCode());
            assertNull(other.getMethod("get").invoke(null));
            assertSame(server, StubServer.start(port));
        }
    }

    private JsonObject graphql(String subdomain, String query, String variables) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("query", query);
        body.add("variables", JsonParser.parseString(variables));
        return json(call("POST", subdomain + "/graphql", body.toString(), "application/json", null).getInputStream());
    }

    private HttpURLConnection call(String method, String path, String body, String type, String ifModifiedSince) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (ifModifiedSince != null) {
            connection.setRequestProperty("If-Modified-Since", ifModifiedSince);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static JsonObject json(InputStream in) throws IOException {
        return JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
