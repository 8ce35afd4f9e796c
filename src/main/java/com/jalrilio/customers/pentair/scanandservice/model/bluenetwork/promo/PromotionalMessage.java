/*
 * Builds small JSON objects that name a promotional message type; each public factory passes a
 * fixed type name to getType.
 */
package com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.promo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objects available for promotional messaging.
 */
public class PromotionalMessage {

    public static JSONObject general() {
        return getType("general");
    }

    public static JSONObject account() {
        return getType("account");
    }

    public static JSONObject model() {
        return getType("model");
    }

    private static JSONObject getType(final String type) {
        try {
            // Relies on org.json accepting the unquoted key; if parsing fails, the stack trace is
            // printed and null is returned.
            return new JSONObject("{type:\"" + type + "\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
