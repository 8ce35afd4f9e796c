/*
 * Runs an HTTP and an HTTPS server on loopback for tests. Each request is recorded, then checked
 * for a one-shot failure code set by failNext, then routed by its path to the Keycloak, Store,
 * PentairRest or Platform handler. All handlers share the JSON state deep-copied from seed.json
 * and guard it with lock. reset reloads that state and clears the recorded requests, failures,
 * tokens and store. Each class loader keeps one instance in current, and start reuses it for the
 * same ports. If another class loader's instance holds the port, bind asks it to stop at its stop
 * path, sending this JVM's name, and then binds again.
 */
package com.jalrilio.stubs.server;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in, on this machine's loopback, for every server the program calls: the platform's GraphQL API
 * ({@code <server>/<subdomain>/graphql}, see {@link Platform}), its sign-in service ({@code auth/realms/<tenant>/
 * protocol/openid-connect/token|logout}, see {@link Keycloak}), its store files ({@code /store/data/<bucket>/name/
 * <file>}, see {@link Store}), the app's REST API ({@code /api/pentair/v2/...}, see {@link PentairRest}) and the
 * analytics, cloud-logger and webhook endpoints ({@code /colette/...}, {@code /cloe/...}, {@code /webhook/...}),
 * which only keep what they receive. It keeps what it is sent and answers from that and from the seed data in
 * {@code stubs/data}. It answers over http, and over https on a second port (the sign-in service's, which AppAuth
 * reaches over https only) with the key pair {@code stubs/data/keycloak.p12}, whose certificate the start trusts.
 * <p>
 * Tests: {@code StubServer.start(context)} (ports from the app's settings {@code stub_server} and
 * {@code services_keycloak_server}) or {@code StubServer.start(port, httpsPort)}, each giving a server holding the
 * seed data only; then {@link #requests(String)},
 * {@link #table(String)}, {@link #find(String, String, String)}, {@link #user(String)}, {@link #expireAccessTokens()},
 * {@link #failNext(String, int)} and {@link #stop()}.
 */
public final class StubServer {

    /** Asks an earlier instance of this JVM (another Robolectric sandbox) to free its port. */
    private static final String STOP_PATH = "/stub-server/stop";
    private static final String JVM = ManagementFactory.getRuntimeMXBean().getName();

    private static StubServer current;

    /** The key pair of the https port, made once with the JDK's keytool (README.md), and its password. */
    public static final String KEYS = "stubs/data/keycloak.p12";
    public static final String KEYS_PASSWORD = "keycloak";

    private final HttpServer http;
    private final HttpsServer https;
    private final int port;
    private final int httpsPort;
    final File data;
    final Object lock = new Object();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** Text in a path -> HTTP code the next request to such a path is answered with (see {@link #failNext}). */
    private final Map<String, Integer> failures = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    JsonObject seed;
    /** What the server holds: the seed's tables (users, things, bleams, ...) and what it was sent. */
    JsonObject state;
    final Keycloak keycloak = new Keycloak(this);
    final Store store = new Store(this);
    private final Platform platform = new Platform(this);
    private final PentairRest rest = new PentairRest(this);

    private StubServer(int port, int httpsPort) throws IOException {
        this.port = port;
        this.httpsPort = httpsPort;
        this.data = new File("stubs/data");
        reset();
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server-" + port);
            thread.setDaemon(true);
            return thread;
        });
        http = bind(port, false);
        https = (HttpsServer) bind(httpsPort, true);
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore(), KEYS_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    /** Starts the server on the ports, or returns the one this class already runs there, reset. */
    public static synchronized StubServer start(int port, int httpsPort) throws IOException {
        if (current != null && current.port == port && current.httpsPort == httpsPort) {
            current.reset();
            return current;
        }
        if (current != null) {
            current.stop();
        }
        current = new StubServer(port, httpsPort);
        return current;
    }

    /**
     * Starts the server on the ports of the app's settings {@code stub_server} ("http://127.0.0.1:<port>/") and
     * {@code services_keycloak_server} ("https://127.0.0.1:<port>/").
     */
    public static StubServer start(Context context) throws IOException {
        return start(URI.create(setting(context, "stub_server")).getPort(),
                URI.create(setting(context, "services_keycloak_server")).getPort());
    }

    private static String setting(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** The key pair of the https port; its certificate is the authority that signs itself. */
    private static KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYS)) {
            keys.load(in, KEYS_PASSWORD.toCharArray());
        }
        return keys;
    }

    public synchronized void stop() {
        https.stop(0);
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
        synchronized (StubServer.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    /** "http://127.0.0.1:<port>/", the value the app's settings hold. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Forgets everything kept and reloads the seed data. */
    private void reset() throws IOException {
        synchronized (lock) {
            seed = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "seed.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            state = seed.deepCopy();
            requests.clear();
            failures.clear();
            keycloak.clear();
            store.clear();
            for (JsonElement user : state.getAsJsonArray("users")) {
                Platform.completeUser(user.getAsJsonObject(), UUID.nameUUIDFromBytes(
                        user.getAsJsonObject().get("email").getAsString().getBytes(StandardCharsets.UTF_8)).toString());
            }
        }
    }

    /** The requests received whose path contains the text (e.g. "/api/pentair/v2/warranty", "/user/graphql"). */
    public List<Request> requests(String pathPart) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.contains(pathPart)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /**
     * A table the server holds, live: users, things, bleams, resources, appMessages, formTemplates, contacts,
     * companies, installations, events, formData, scans, contactForms, warranties, passwordResets.
     */
    public JsonArray table(String name) {
        synchronized (lock) {
            if (!state.has(name)) {
                state.add(name, new JsonArray());
            }
            return state.getAsJsonArray(name);
        }
    }

    /** The record of the table whose field {@code key} is the value (a string), or null. */
    public JsonObject find(String table, String key, String value) {
        synchronized (lock) {
            if (value == null) {
                return null;
            }
            for (JsonElement record : table(table)) {
                JsonElement field = record.getAsJsonObject().get(key);
                if (field != null && field.isJsonPrimitive() && field.getAsString().equals(value)) {
                    return record.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** The user a request's live Bearer token was given to, or null. */
    JsonObject user(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return find("users", "id", keycloak.userId(authorization.substring("Bearer ".length())));
    }

    /** The user with this e-mail (password, profile, workspaces), or null. */
    public JsonObject user(String email) {
        synchronized (lock) {
            for (JsonElement user : table("users")) {
                if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                    return user.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** Makes the next request whose path contains the text answer the HTTP code, e.g. 500. */
    public void failNext(String pathPart, int code) {
        failures.put(pathPart, code);
    }

    /** Makes every access token given so far expire, so the next call answers 401 and the client refreshes. */
    public void expireAccessTokens() {
        keycloak.expireAll();
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            if (request.path.equals(STOP_PATH)) {
                boolean sameJvm = JVM.equals(request.header("x-stub-jvm"));
                send(exchange, sameJvm ? 200 : 403, null, new byte[0]);
                if (sameJvm) {
                    new Thread(this::stop).start();
                }
                return;
            }
            requests.add(request);
            String path = request.path;
            Integer failure = failure(path);
            if (failure != null) {
                send(exchange, failure, null, new byte[0]);
            } else if (path.contains("/auth/realms/")) {
                keycloak.handle(exchange, request);
            } else if (path.contains("/store/data/")) {
                store.serve(exchange, request);
            } else if (path.contains("/api/pentair/v2/")) {
                rest.handle(exchange, request);
            } else if (path.endsWith("/graphql")) {
                platform.handle(exchange, request);
            } else if (path.startsWith("/colette/") || path.startsWith("/cloe/") || path.startsWith("/webhook/")) {
                json(exchange, 200, new JsonObject());
            } else {
                send(exchange, 404, null, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The code set by {@link #failNext} for the path, used once, or null. */
    private Integer failure(String path) {
        synchronized (failures) {
            for (String part : failures.keySet()) {
                if (path.contains(part)) {
                    return failures.remove(part);
                }
            }
            return null;
        }
    }

    /** A request as received; its body is read once. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = exchange.getRequestURI().getRawQuery();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                // Only the first value of each header is kept, under its lower-cased name, whereas
                // the HttpExchange's headers hold every value of a repeated header.
                headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
            }
            body = readAll(exchange.getRequestBody());
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or null if it is none. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body());
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** A query parameter, decoded, or null. */
        public String query(String name) {
            return params(query).get(name);
        }

        /** The url-encoded form of the body. */
        public Map<String, String> form() {
            return params(body());
        }

        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "");
        }
    }

    // ---- helpers for the handlers

    static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq), true), eq < 0 ? "" : decode(pair.substring(eq + 1), true));
            }
        }
        return params;
    }

    /** Percent-decoding; '+' is a space only in forms and queries. */
    static String decode(String text, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean empty = body.length == 0 || code == 204 || code == 304;
        exchange.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** ISO 8601 UTC, the platform's date-time format. */
    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Seed texts may name this server as "${server}". */
    String expand(String text) {
        return text == null ? null : text.replace("${server}", url());
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---- port

    private static HttpServer bind(int port, boolean secure) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        try {
            return secure ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
        } catch (BindException e) {
            // Held by an instance loaded by another class loader of this JVM (another Robolectric sandbox): it
            // stops when asked (at its http port, bound first), and this one takes the port over.
            if (!secure && !askToStop(port)) {
                throw e;
            }
            for (int attempt = 0; ; attempt++) {
                try {
                    return secure ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
                } catch (BindException again) {
                    if (attempt == 100) {
                        throw again;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException interrupted) {
                        throw again;
                    }
                }
            }
        }
    }

    private static boolean askToStop(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + STOP_PATH).openConnection();
            connection.setRequestProperty("X-Stub-Jvm", JVM);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
