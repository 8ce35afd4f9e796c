/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationResponse {

    public static final String EXTRA_RESPONSE = "net.openid.appauth.AuthorizationResponse";

    public final AuthorizationRequest request;
    public final String state;
    public final String authorizationCode;

    public AuthorizationResponse(AuthorizationRequest request, String state, String authorizationCode) {
        this.request = request;
        this.state = state;
        this.authorizationCode = authorizationCode;
    }

    /**
     * The response an authorization result intent carries, or null.
     */
    public static AuthorizationResponse fromIntent(Intent dataIntent) {
        String json = dataIntent.getStringExtra(EXTRA_RESPONSE);
        if (json == null) return null;
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public Intent toIntent() {
        try {
            return new Intent().putExtra(EXTRA_RESPONSE, toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Exchange of the authorization code for tokens.
     */
    public TokenRequest createTokenExchangeRequest() {
        return new TokenRequest(request.configuration, request.clientId, "authorization_code",
                request.redirectUri, authorizationCode, null);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("request", request.toJson()).put("state", state).put("code", authorizationCode);
    }

    static AuthorizationResponse fromJson(JSONObject json) throws JSONException {
        return new AuthorizationResponse(AuthorizationRequest.fromJson(json.getJSONObject("request")),
                json.optString("state", null), json.optString("code", null));
    }
}
