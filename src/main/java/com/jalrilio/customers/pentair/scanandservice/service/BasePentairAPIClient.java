/*
 * Holds what the API clients share: a formatter for If-Modified-Since header dates and a Bearer
 * authorization header built from the token kept in shared preferences.
 */
package com.jalrilio.customers.pentair.scanandservice.service;

import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

abstract class BasePentairAPIClient {

    final SimpleDateFormat ifModifiedSinceDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

    {
        // The pattern ends in a literal GMT, so the formatter must also work in GMT; otherwise
        // local hours would be printed under that label.
        ifModifiedSinceDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Gets the current authorization header.
     *
     * @return the current authorization header
     */
    String getAuthorizationHeader() {
        // The token is read on every call, so a token saved after login applies to the next
        // request without rebuilding the client.
        return String.format("Bearer %s", SharedPreferencesManager.getInstance().getToken());
    }

}
