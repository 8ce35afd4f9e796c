/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrilio.lib.colette.client.data.ColetteContextData;
import com.jalrilio.lib.colette.client.model.Environment;
import com.jalrilio.lib.colette.client.model.Request;
import com.jalrilio.lib.colette.client.model.Result;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Posts analytics events, one blocking request per event, to
 * &lt;services_colette_server&gt;colette/events (string resource of the app, pointing at the
 * stand-in server). The environment travels in the X-Colette-Environment header.
 */
public class Colette {

    static final String EVENTS_PATH = "colette/events";
    private static final String SERVER_SETTING = "services_colette_server";

    private final Environment environment;
    private final Gson gson = new Gson();

    public Colette() {
        this(Environment.PRODUCTION);
    }

    public Colette(Environment environment) {
        this.environment = environment;
    }

    public Result postElementClickedEvent(String elementId, String elementAction, Map<String, Object> additionalData,
                                          ColetteContextData contextData) {
        JsonObject body = event("ElementClickedEvent", contextData);
        body.addProperty("elementId", elementId);
        body.addProperty("elementAction", elementAction);
        body.add("additionalData", gson.toJsonTree(additionalData));
        return post(body, contextData);
    }

    public Result postUbcodeScannedEvent(String ubcode, ColetteContextData contextData) {
        JsonObject body = event("UbcodeScannedEvent", contextData);
        body.addProperty("ubcode", ubcode);
        return post(body, contextData);
    }

    private JsonObject event(String type, ColetteContextData contextData) {
        long now = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        body.addProperty("id", UUID.randomUUID().toString());
        body.addProperty("@type", type);
        body.addProperty("timestamp", now);
        body.addProperty("sentAt", now);
        contextData.writeTo(body);
        return body;
    }

    private Result post(JsonObject body, ColetteContextData contextData) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Colette-Environment", environment.name());
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        Request request;
        try {
            request = new Request(endpoint(), headers, bytes);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new Result(0, "no Colette endpoint: " + e, null);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            return new Result(code, code / 100 == 2 ? null : connection.getResponseMessage(), request);
        } catch (IOException e) {
            return new Result(0, e.toString(), request);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String endpoint() throws ReflectiveOperationException {
        Application application = (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        int id = application.getResources().getIdentifier(SERVER_SETTING, "string", application.getPackageName());
        return application.getString(id) + EVENTS_PATH;
    }
}
