/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationException extends Exception {

    public static final String EXTRA_EXCEPTION = "net.openid.appauth.AuthorizationException";
    public static final int TYPE_GENERAL_ERROR = 0;
    public static final int TYPE_OAUTH_AUTHORIZATION_ERROR = 1;
    public static final int TYPE_OAUTH_TOKEN_ERROR = 2;

    public final int type;
    public final String error;
    public final String errorDescription;

    public AuthorizationException(int type, String error, String errorDescription) {
        super(errorDescription != null ? error + ": " + errorDescription : error);
        this.type = type;
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * The error an authorization result intent carries, or null.
     */
    public static AuthorizationException fromIntent(Intent data) {
        String json = data.getStringExtra(EXTRA_EXCEPTION);
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            return new AuthorizationException(o.optInt("type"), o.optString("error", null), o.optString("errorDescription", null));
        } catch (JSONException e) {
            return null;
        }
    }

    public Intent toIntent() {
        try {
            JSONObject o = new JSONObject().put("type", type).put("error", error).put("errorDescription", errorDescription);
            return new Intent().putExtra(EXTRA_EXCEPTION, o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
