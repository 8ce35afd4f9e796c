/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking JSON calls, run off the main thread with the answer handed back on it.
 */
final class Http {

    interface Call<T> {
        T run() throws IOException, JSONException, AuthorizationException;
    }

    interface Result<T> {
        void done(T value, AuthorizationException exception);
    }

    static <T> void async(Call<T> call, Result<T> result) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T value = null;
            AuthorizationException exception = null;
            try {
                value = call.run();
            } catch (AuthorizationException e) {
                exception = e;
            } catch (IOException | JSONException e) {
                exception = new AuthorizationException(AuthorizationException.TYPE_GENERAL_ERROR, "network_error", e.getMessage());
            }
            final T v = value;
            final AuthorizationException ex = exception;
            main.post(() -> result.done(v, ex));
        }).start();
    }

    /**
     * GET, or POST of the form body when one is given. A non-2xx answer throws with the error the
     * body names.
     */
    static JSONObject json(String url, String formBody) throws IOException, JSONException, AuthorizationException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("Accept", "application/json");
            if (formBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "{}" : read(in);
            JSONObject json = new JSONObject(text.isEmpty() ? "{}" : text);
            if (code / 100 != 2) {
                throw new AuthorizationException(AuthorizationException.TYPE_OAUTH_TOKEN_ERROR,
                        json.optString("error", String.valueOf(code)), json.optString("error_description", null));
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private Http() {
    }
}
