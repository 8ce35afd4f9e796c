/*
 * Fetches a URL's body with a blocking HTTP GET and returns it as one string. A malformed URL
 * throws IllegalArgumentException; any other failure is logged and turns into null.
 */
package com.jalrilio.openbleam.services.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class JsonUtils {

    /**
     * Blocks until the response is read, so it must be called off the main thread on Android.
     */
    public static String getJson(String urlString) {
        StringBuilder response = new StringBuilder();
        URL url;
         try {
            url = new URL(urlString);
        } catch (MalformedURLException me) {
             // This is the only error the caller sees as an exception; every later failure comes
             // back as null.
             throw new IllegalArgumentException("invalid url");
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; any other code, such as 201 or 404, becomes an
            // IOException that the catch below turns into null.
            if (responseCode != 200) {
                throw new IOException("Post failed with error code " + responseCode);
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with no separator
                    // between them. InputStreamReader decodes with the platform's default charset.
                    response.append(line);
                }
                rd.close();
                return response.toString();
            }
        } catch (Exception e) {
            // Catches every exception, including read errors, so callers must treat null as
            // failure.
            e.printStackTrace();
            return null;
        }finally {
            // Runs on success and on failure, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
