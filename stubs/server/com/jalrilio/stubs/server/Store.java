/*
 * Answers store reads from an in-memory map of uploads and a set of deleted keys, both keyed
 * "bucket/name" and guarded by the server's lock. Only when a key is in neither does the seeded
 * file on disk answer. A delete therefore hides a seeded file until the same name is written
 * again.
 */
package com.jalrilio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the platform's store: the files at {@code /store/data/<bucket>/name/<file>}, read from
 * {@code stubs/data/store/<bucket>/<file>} (characters other than letters, digits, '.', '_', '-' and '/' in the
 * name read as '_', so "nx:workspace:pentair#id" is the folder "nx_workspace_pentair_id") or uploaded through
 * the storeResource mutation; "${server}" in text files reads as this server's address and, in a file asked for a
 * thing (query {@code thing=<id>}, as the scenario links a cover template), "${thingId}", "${workspace}" and
 * "${<attribute>}" read as that thing's values, encoded for a link's query (empty where it has none). It honours
 * If-Modified-Since and the synchronized_date query (304 when the file is not newer) and sends Last-Modified.
 * Also describes the store's resources (id, md5, dates, link, size) for the GraphQL handler.
 */
final class Store {

    static final class Stored {
        final byte[] bytes;
        final long lastModified;

        Stored(byte[] bytes, long lastModified) {
            this.bytes = bytes;
            this.lastModified = lastModified;
        }
    }

    private final StubServer server;
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();

    Store(StubServer server) {
        this.server = server;
    }

    void clear() {
        synchronized (server.lock) {
            uploads.clear();
            deleted.clear();
        }
    }

    void serve(HttpExchange exchange, StubServer.Request request) throws IOException {
        String rest = request.path.substring(request.path.indexOf("/store/data/") + "/store/data/".length());
        int slash = rest.indexOf("/name/");
        if (!request.method.equals("GET") || slash < 0) {
            StubServer.send(exchange, slash < 0 ? 404 : 405, null, new byte[0]);
            return;
        }
        Stored file = read(StubServer.decode(rest.substring(0, slash), false), StubServer.decode(rest.substring(slash + 6), false),
                request.query("thing"));
        if (file == null) {
            StubServer.send(exchange, 404, null, new byte[0]);
            return;
        }
        String since = request.header("If-Modified-Since");
        if (since == null) {
            since = request.query("synchronized_date");
        }
        Long sinceMillis = since == null ? null : parseHttpDate(since);
        if (sinceMillis != null && file.lastModified / 1000 <= sinceMillis / 1000) {
            StubServer.send(exchange, 304, null, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Last-Modified", httpDate(file.lastModified));
        String type = URLConnection.guessContentTypeFromName(rest);
        StubServer.send(exchange, 200, type != null ? type : rest.endsWith(".json") ? "application/json" : "application/octet-stream", file.bytes);
    }

    /** The file of the bucket, uploaded or seeded, or null; a text file filled with the values of the thing of this id. */
    Stored read(String bucket, String name, String thingId) {
        synchronized (server.lock) {
            String key = bucket + "/" + name;
            if (uploads.containsKey(key) || deleted.contains(key)) {
                return uploads.get(key);
            }
        }
        File file = new File(new File(server.data, "store"), bucket + "/" + name.replaceAll("[^A-Za-z0-9._/-]", "_"));
        if (!file.isFile() || name.contains("..")) {
            return null;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (name.endsWith(".json") || name.endsWith(".html")) {
                bytes = fill(server.expand(new String(bytes, StandardCharsets.UTF_8)), server.find("things", "id", thingId))
                        .getBytes(StandardCharsets.UTF_8);
            }
            return new Stored(bytes, file.lastModified());
        } catch (IOException e) {
            return null;
        }
    }

    private static String fill(String text, JsonObject thing) {
        if (thing == null) {
            return text;
        }
        Matcher placeholder = Pattern.compile("\\$\\{(\\w+)}").matcher(text);
        StringBuffer filled = new StringBuffer();
        while (placeholder.find()) {
            String key = placeholder.group(1);
            String value = key.equals("thingId") ? StubServer.string(thing, "id") : key.equals("workspace")
                    ? StubServer.string(thing, "workspace") : StubServer.string(thing.getAsJsonObject("attributes"), key);
            placeholder.appendReplacement(filled, value == null ? "" : encode(value));
        }
        return placeholder.appendTail(filled).toString();
    }

    void write(String bucket, String name, byte[] bytes) {
        synchronized (server.lock) {
            uploads.put(bucket + "/" + name, new Stored(bytes, System.currentTimeMillis()));
            deleted.remove(bucket + "/" + name);
        }
    }

    void delete(String bucket, String name) {
        synchronized (server.lock) {
            uploads.remove(bucket + "/" + name);
            deleted.add(bucket + "/" + name);
        }
    }

    /** "<server>store/data/<bucket>/name/<file>", each part of the name encoded. */
    String link(String bucket, String name) {
        StringBuilder link = new StringBuilder(server.url()).append("store/data/").append(bucket).append("/name");
        for (String part : name.split("/")) {
            link.append('/').append(encode(part));
        }
        return link.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A resource record ({bucket, name, metadata, labels}, thing: the id it is filled for) as the store describes it; null if its file is gone. */
    JsonObject describe(JsonObject resource) {
        String bucket = resource.get("bucket").getAsString();
        String name = resource.get("name").getAsString();
        String thing = StubServer.string(resource, "thing");
        Stored file = read(bucket, name, thing);
        if (file == null) {
            return null;
        }
        JsonObject view = new JsonObject();
        view.addProperty("__typename", "Resource");
        view.addProperty("id", "nx:resource:" + server.seed.get("tenant").getAsString() + "#"
                + UUID.nameUUIDFromBytes((bucket + "/" + name).getBytes(StandardCharsets.UTF_8)));
        view.addProperty("name", name);
        view.addProperty("basename", name.substring(name.lastIndexOf('/') + 1));
        view.addProperty("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        view.addProperty("md5", md5(file.bytes));
        view.addProperty("creationDate", StubServer.iso(file.lastModified));
        view.addProperty("lastUpdateDate", StubServer.iso(file.lastModified));
        view.addProperty("size", file.bytes.length);
        view.addProperty("displaySize", file.bytes.length < 1024 ? file.bytes.length + " B"
                : String.format(Locale.ROOT, "%.1f KB", file.bytes.length / 1024.0));
        view.addProperty("type", URLConnection.guessContentTypeFromName(name));
        JsonObject link = new JsonObject();
        link.addProperty("__typename", "Link");
        link.addProperty("href", link(bucket, name) + (thing == null ? "" : "?thing=" + encode(thing)));
        view.add("link", link);
        JsonObject bucketView = new JsonObject();
        bucketView.addProperty("__typename", "Bucket");
        bucketView.addProperty("name", bucket);
        view.add("bucket", bucketView);
        JsonArray attributes = new JsonArray();
        JsonObject metadata = resource.has("metadata") ? resource.getAsJsonObject("metadata") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : metadata.entrySet()) {
            JsonArray values = new JsonArray();
            for (JsonElement value : entry.getValue().isJsonArray() ? entry.getValue().getAsJsonArray() : Platform.list(entry.getValue())) {
                JsonObject i18n = new JsonObject();
                i18n.addProperty("__typename", "I18NString");
                i18n.add("value", value);
                i18n.add("language", null);
                values.add(i18n);
            }
            JsonObject attribute = new JsonObject();
            attribute.addProperty("__typename", "Attribute");
            attribute.addProperty("key", entry.getKey());
            attribute.add("values", values);
            attributes.add(attribute);
        }
        JsonObject metadataView = new JsonObject();
        metadataView.addProperty("__typename", "Metadata");
        metadataView.add("attributes", attributes);
        view.add("metadata", metadataView);
        return view;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SimpleDateFormat httpFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    static String httpDate(long millis) {
        return httpFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'").format(new Date(millis));
    }

    static Long parseHttpDate(String text) {
        try {
            return httpFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'").parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
