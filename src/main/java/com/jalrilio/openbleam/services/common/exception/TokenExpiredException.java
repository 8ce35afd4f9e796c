/*
 * Expired-token error that reads the token's jti and its expiration date, both as strings, from
 * the data map.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public class TokenExpiredException extends TokenValidationException {

    private String jti;
    private String expirationDate;

    TokenExpiredException(String message, Map<String, Object> data) {
        super(message, data);
        // Missing keys leave the fields null, and values that are not Strings throw
        // ClassCastException.
        this.jti = (String) data.get("jti");
        this.expirationDate = (String) data.get("expirationDate");

    }

    public String getJti() {
        return jti;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
