/*
 * handle checks x-client-version, sends GET requests to get and takes contactForm without a token.
 * Every other POST needs the Bearer user and, except pair, the body's thingId. These write that
 * thing's attributes and keep a copy of the body.
 */
package com.jalrilio.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's REST API under {@code /api/pentair/v2/}: appConfig, pair/{ubcode}, contactForm,
 * warranty (activation and update), pointAcquisition, installation, user/{id}/company and company/{id}?scope=.
 * Requests must carry x-client-version; writes need a live Bearer token (401 otherwise) and are kept
 * (tables contactForms, warranties, installationDates, pointAcquisitions, pairings); the warranty, installation
 * and point-acquisition facts land on the thing's attributes, which the next scan returns.
 */
final class PentairRest {

    private static final String BASE = "/api/pentair/v2/";

    private final StubServer server;

    PentairRest(StubServer server) {
        this.server = server;
    }

    void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        String path = request.path.substring(request.path.indexOf(BASE) + BASE.length());
        String[] parts = path.split("/");
        if (request.header("x-client-version") == null) {
            fail(exchange, 400, "Missing x-client-version");
            return;
        }
        synchronized (server.lock) {
            if (request.method.equals("GET")) {
                get(exchange, request, parts);
                return;
            }
            if (!request.method.equals("POST")) {
                fail(exchange, 405, "Method not allowed");
                return;
            }
            JsonObject body = request.json();
            if (body == null) {
                fail(exchange, 400, "The body must be a JSON object");
                return;
            }
            if (parts[0].equals("contactForm")) {
                if (StubServer.string(body, "email") == null || StubServer.string(body, "text") == null) {
                    fail(exchange, 400, "email and text are required");
                    return;
                }
                server.table("contactForms").add(body);
                StubServer.send(exchange, 201, null, new byte[0]);
                return;
            }
            JsonObject user = server.user(request);
            if (user == null) {
                fail(exchange, 401, "Unauthorized");
                return;
            }
            if (parts[0].equals("pair") && parts.length == 2) {
                pair(exchange, user, StubServer.decode(parts[1], false), body);
                return;
            }
            JsonObject thing = server.find("things", "id", StubServer.string(body, "thingId"));
            if (thing == null) {
                fail(exchange, StubServer.string(body, "thingId") == null ? 400 : 404, "Unknown thing");
                return;
            }
            JsonObject attributes = thing.getAsJsonObject("attributes");
            String userId = user.get("id").getAsString();
            switch (parts[0]) {
                case "warranty":
                    for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                        String key = entry.getKey();
                        if (entry.getValue().isJsonPrimitive() && !key.equals("thingId") && !key.equals("workspaceId")
                                && !key.equals("ubcode") && !key.equals("lockWarrantyButton")) {
                            if (key.startsWith("is") && Character.isUpperCase(key.charAt(2))) {
                                key = Character.toLowerCase(key.charAt(2)) + key.substring(3);
                            }
                            attributes.addProperty(key, entry.getValue().getAsString());
                        }
                    }
                    if (body.has("warrantyActivationDate") && !body.has("isWarrantyActivated")) {
                        attributes.addProperty("warrantyActivated", "true");
                        attributes.addProperty("warrantyActivationDealerId", userId);
                    }
                    keep("warranties", body, userId);
                    break;
                case "installation":
                    if (StubServer.string(body, "installationDate") == null) {
                        fail(exchange, 400, "installationDate is required");
                        return;
                    }
                    attributes.add("installationDate", body.get("installationDate"));
                    attributes.addProperty("installationDateSet", "true");
                    attributes.addProperty("installationDealerId", userId);
                    keep("installationDates", body, userId);
                    break;
                case "pointAcquisition":
                    if (StubServer.string(body, "pointAcquisitionDate") == null) {
                        fail(exchange, 400, "pointAcquisitionDate is required");
                        return;
                    }
                    String programId = StubServer.string(user.getAsJsonObject("additionalProperties"), "programid");
                    attributes.add("pointAcquisitionDate", body.get("pointAcquisitionDate"));
                    attributes.addProperty("pointAcquisitionFlag", "true");
                    attributes.addProperty("pointAcquisitionPartnerId", programId != null ? programId : userId);
                    keep("pointAcquisitions", body, userId);
                    break;
                default:
                    fail(exchange, 404, "Not found");
                    return;
            }
            thing.addProperty("lastUpdateDate", StubServer.iso(System.currentTimeMillis()));
            StubServer.send(exchange, 204, null, new byte[0]);
        }
    }

    private void get(HttpExchange exchange, StubServer.Request request, String[] parts) throws IOException {
        if (parts[0].equals("appConfig")) {
            String platform = request.query("platformType");
            JsonObject configs = server.seed.getAsJsonObject("appConfig");
            if (platform == null || !configs.has(platform)) {
                fail(exchange, platform == null ? 400 : 404, "Unknown platformType");
                return;
            }
            StubServer.json(exchange, 200, configs.get(platform));
        } else if (parts[0].equals("user") && parts.length == 3 && parts[2].equals("company")) {
            JsonObject user = server.find("users", "id", StubServer.decode(parts[1], false));
            JsonObject properties = user == null ? null : user.getAsJsonObject("additionalProperties");
            if (properties == null || !properties.has("company")) {
                fail(exchange, 404, "No company for this user");
                return;
            }
            JsonObject company = new JsonObject();
            String programId = StubServer.string(properties, "programid");
            company.addProperty("blueNetworkID", programId != null ? programId : StubServer.string(properties.getAsJsonObject("company"), "blueNetworkID"));
            company.add("name", properties.getAsJsonObject("company").get("name"));
            StubServer.json(exchange, 200, company);
        } else if (parts[0].equals("company") && parts.length == 2) {
            String scope = request.query("scope");
            String key = "emea".equals(scope) ? "blueNetworkID" : "pip".equals(scope) ? "pipMemberId" : null;
            if (key == null) {
                fail(exchange, 400, "scope must be emea or pip");
                return;
            }
            JsonObject company = server.find("companies", key, StubServer.decode(parts[1], false));
            if (company != null) {
                StubServer.json(exchange, 200, company);
            } else {
                fail(exchange, 404, "No such company");
            }
        } else {
            fail(exchange, 404, "Not found");
        }
    }

    /** A product registered on an unpaired bleam: a new thing of the bleam's workspace, paired with it. */
    private void pair(HttpExchange exchange, JsonObject user, String ubcode, JsonObject body) throws IOException {
        JsonObject bleam = server.find("bleams", "ubcode", ubcode);
        if (bleam == null) {
            fail(exchange, 404, "Unknown bleam");
            return;
        }
        if (server.find("things", "ubcode", ubcode) != null) {
            fail(exchange, 409, "The bleam is already paired");
            return;
        }
        if (!user.getAsJsonArray("workspaceIds").contains(bleam.get("workspace"))) {
            fail(exchange, 403, "The bleam is not in a workspace of the user");
            return;
        }
        if (StubServer.string(body, "type") == null || StubServer.string(body, "model") == null) {
            fail(exchange, 400, "type and model are required");
            return;
        }
        String now = StubServer.iso(System.currentTimeMillis());
        JsonObject attributes = new JsonObject();
        for (String key : new String[]{"type", "brand", "model", "configuration"}) {
            if (StubServer.string(body, key) != null) {
                attributes.add(key, body.get(key));
            }
        }
        if (StubServer.string(body, "serialNumber") != null) {
            attributes.add("pentairSerialNumber", body.get("serialNumber"));
        }
        JsonObject thing = new JsonObject();
        thing.addProperty("id", "nx:thing:pentair#" + UUID.randomUUID());
        thing.addProperty("name", StubServer.string(body, "model"));
        thing.add("workspace", bleam.get("workspace"));
        thing.addProperty("ubcode", ubcode);
        thing.add("image", null);
        thing.add("labels", new com.google.gson.JsonArray());
        thing.add("attributes", attributes);
        thing.addProperty("uniqueIdKey", "pentairSerialNumber");
        for (String by : new String[]{"createdBy", "lastUpdatedBy", "lastPairedBy"}) {
            thing.add(by, user.get("id"));
        }
        for (String date : new String[]{"creationDate", "lastUpdateDate", "lastPairDate"}) {
            thing.addProperty(date, now);
        }
        server.table("things").add(thing);
        JsonObject pairing = body.deepCopy();
        pairing.addProperty("ubcode", ubcode);
        keep("pairings", pairing, user.get("id").getAsString());
        StubServer.send(exchange, 201, null, new byte[0]);
    }

    private void keep(String table, JsonObject body, String userId) {
        JsonObject kept = body.deepCopy();
        kept.addProperty("userId", userId);
        kept.addProperty("received", StubServer.iso(System.currentTimeMillis()));
        server.table(table).add(kept);
    }

    private static void fail(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", code);
        error.addProperty("message", message);
        StubServer.json(exchange, code, error);
    }
}
