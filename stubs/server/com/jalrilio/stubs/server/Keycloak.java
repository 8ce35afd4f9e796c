/*
 * handle splits the path into realm and endpoint and routes to discovery, authorize, token or
 * logout. Every grant ends in issue, which files the session under both its tokens for userId and
 * refresh, all under server.lock.
 */
package com.jalrilio.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the sign-in service (Keycloak) at {@code auth/realms/<tenant>/protocol/openid-connect/token}
 * (password grant against the platform's users, authorization code grant, refresh grant) and {@code .../logout},
 * answering as Keycloak does: a wrong password gives 401 {"error":"invalid_grant"}, a spent or unknown refresh
 * token or code 400 invalid_grant, logout 204. Its OpenID discovery document is at
 * {@code auth/realms/<tenant>/.well-known/openid-configuration}; its authorization endpoint {@code .../auth} signs in
 * the seeded user whose {@code identityProvider} is the request's {@code kc_idp_hint} (the identity provider's own
 * sign-in page is left out) and redirects to {@code redirect_uri} with a code, or with {@code error=access_denied}
 * when there is no such user or the account is disabled. Also holds the sessions the other handlers check Bearer
 * tokens against.
 */
final class Keycloak {

    static final long ACCESS_SECONDS = 300;

    private static final class Session {
        final String userId;
        String accessToken;
        String refreshToken;
        long expires;

        Session(String userId) {
            this.userId = userId;
        }
    }

    private final StubServer server;
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    /** Code -> the authorization request it answered, with the signed-in user's id under "user". */
    private final Map<String, Map<String, String>> codes = new HashMap<>();

    Keycloak(StubServer server) {
        this.server = server;
    }

    void clear() {
        synchronized (server.lock) {
            byAccess.clear();
            byRefresh.clear();
            codes.clear();
        }
    }

    void expireAll() {
        synchronized (server.lock) {
            for (Session session : byAccess.values()) {
                session.expires = 0;
            }
        }
    }

    void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        String path = request.path;
        String realm = path.substring(path.indexOf("/auth/realms/") + "/auth/realms/".length());
        String endpoint = realm.substring(realm.lastIndexOf('/') + 1);
        realm = realm.substring(0, realm.indexOf('/') < 0 ? realm.length() : realm.indexOf('/'));
        if (!realm.equals(server.seed.get("tenant").getAsString())) {
            StubServer.json(exchange, 404, error("Realm does not exist", null));
            return;
        }
        if (request.method.equals("GET") && endpoint.equals("openid-configuration")) {
            StubServer.json(exchange, 200, discovery((exchange instanceof HttpsExchange ? "https://" : "http://")
                    + request.header("Host") + path.substring(0, path.indexOf("/auth/realms/")) + "/auth/realms/" + realm));
            return;
        }
        if (request.method.equals("GET") && endpoint.equals("auth")) {
            authorize(exchange, request);
            return;
        }
        if (!request.method.equals("POST")) {
            StubServer.send(exchange, 405, null, new byte[0]);
            return;
        }
        Map<String, String> form = request.form();
        // Any non-empty client_id passes and no client secret is checked; Keycloak rejects clients
        // the realm does not know.
        if (form.get("client_id") == null || form.get("client_id").isEmpty()) {
            StubServer.json(exchange, 401, error("invalid_client", "Invalid client credentials"));
            return;
        }
        synchronized (server.lock) {
            if (endpoint.equals("token")) {
                token(exchange, form);
            } else if (endpoint.equals("logout")) {
                Session session = byRefresh.get(form.get("refresh_token"));
                if (session == null) {
                    StubServer.json(exchange, 400, error("invalid_grant", "Invalid refresh token"));
                    return;
                }
                byAccess.remove(session.accessToken);
                byRefresh.remove(session.refreshToken);
                StubServer.send(exchange, 204, null, new byte[0]);
            } else {
                StubServer.send(exchange, 404, null, new byte[0]);
            }
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grant = form.get("grant_type");
        Session session;
        if ("password".equals(grant)) {
            JsonObject user = form.get("username") == null ? null : server.user(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                StubServer.json(exchange, 401, error("invalid_grant", "Invalid user credentials"));
                return;
            }
            if (user.get("disabled").getAsBoolean()) {
                StubServer.json(exchange, 400, error("invalid_grant", "Account disabled"));
                return;
            }
            session = new Session(user.get("id").getAsString());
        } else if ("authorization_code".equals(grant)) {
            Map<String, String> authorization = codes.remove(form.get("code"));
            if (authorization == null || !authorization.get("client_id").equals(form.get("client_id"))
                    || !authorization.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !verifies(authorization, form.get("code_verifier"))) {
                StubServer.json(exchange, 400, error("invalid_grant", "Code not valid"));
                return;
            }
            session = new Session(authorization.get("user"));
        } else if ("refresh_token".equals(grant)) {
            // Refresh tokens here never expire and each works once, its access token dropped with
            // it; Keycloak ends them with the session lifespans and by default does not revoke one
            // on use.
            session = byRefresh.remove(form.get("refresh_token"));
            if (session == null) {
                StubServer.json(exchange, 400, error("invalid_grant", "Invalid refresh token"));
                return;
            }
            byAccess.remove(session.accessToken);
        } else {
            StubServer.json(exchange, 400, error("unsupported_grant_type", "Unsupported grant_type"));
            return;
        }
        StubServer.json(exchange, 200, issue(session));
    }

    /** New tokens for the session; the ones it had before stop working. */
    private JsonObject issue(Session session) {
        // Tokens here are random UUIDs, not the signed JWTs Keycloak issues, and the reply has no
        // id_token, refresh_expires_in, scope or session_state.
        session.accessToken = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.expires = System.currentTimeMillis() + ACCESS_SECONDS * 1000;
        byAccess.put(session.accessToken, session);
        byRefresh.put(session.refreshToken, session);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", session.accessToken);
        tokens.addProperty("expires_in", ACCESS_SECONDS);
        tokens.addProperty("refresh_token", session.refreshToken);
        tokens.addProperty("token_type", "Bearer");
        return tokens;
    }

    /** The realm's OpenID provider metadata; its endpoints are on the server and scheme the request came to. */
    private static JsonObject discovery(String issuer) {
        String endpoints = issuer + "/protocol/openid-connect/";
        JsonObject document = JsonParser.parseString("{'grant_types_supported': ['authorization_code', 'password',"
                + " 'refresh_token'], 'response_types_supported': ['code'], 'subject_types_supported': ['public'],"
                + " 'id_token_signing_alg_values_supported': ['RS256'], 'code_challenge_methods_supported': ['S256']}")
                .getAsJsonObject();
        document.addProperty("issuer", issuer);
        document.addProperty("authorization_endpoint", endpoints + "auth");
        document.addProperty("token_endpoint", endpoints + "token");
        document.addProperty("end_session_endpoint", endpoints + "logout");
        // Nothing here serves the listed jwks_uri (a GET to certs gets 405), and only S256 is
        // offered; Keycloak serves its keys there and also supports plain.
        document.addProperty("jwks_uri", endpoints + "certs");
        return document;
    }

    /**
     * The browser's authorization request: a redirect to its redirect_uri with a code for the user of the identity
     * provider it names, or with an error.
     */
    private void authorize(HttpExchange exchange, StubServer.Request request) throws IOException {
        Map<String, String> authorization = StubServer.params(request.query);
        String answer;
        synchronized (server.lock) {
            // client_id, redirect_uri and response_type are not checked against a registered
            // client, and codes never expire; Keycloak validates the redirect URI and gives codes
            // a short lifespan.
            JsonObject user = server.find("users", "identityProvider", authorization.get("kc_idp_hint"));
            if (user == null || user.get("disabled").getAsBoolean()) {
                answer = "error=access_denied";
            } else {
                answer = "code=" + UUID.randomUUID();
                authorization.put("user", user.get("id").getAsString());
                codes.put(answer.substring("code=".length()), authorization);
            }
        }
        answer += "&state=" + URLEncoder.encode(authorization.get("state"), "UTF-8");
        exchange.getResponseHeaders().set("Location", authorization.get("redirect_uri") + "?" + answer);
        StubServer.send(exchange, 302, null, new byte[0]);
    }

    /** PKCE: the code_verifier's SHA-256 is the code_challenge of the authorization request. */
    private static boolean verifies(Map<String, String> authorization, String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return authorization.get("code_challenge").equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The platform's RefreshToken mutation: same sessions; null when the token is not a live refresh token. */
    JsonObject refresh(String refreshToken) {
        synchronized (server.lock) {
            Session session = byRefresh.remove(refreshToken);
            if (session == null) {
                return null;
            }
            byAccess.remove(session.accessToken);
            return issue(session);
        }
    }

    /** The user id of a live access token; null when unknown or expired. */
    String userId(String accessToken) {
        synchronized (server.lock) {
            Session session = byAccess.get(accessToken);
            return session == null || session.expires < System.currentTimeMillis() ? null : session.userId;
        }
    }

    private static JsonElement error(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        if (description != null) {
            body.addProperty("error_description", description);
        }
        return body;
    }
}
