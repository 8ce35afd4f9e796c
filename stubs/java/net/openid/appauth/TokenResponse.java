/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse {

    public final String accessToken;
    public final String refreshToken;
    public final String idToken;
    /**
     * Expiry of the access token, in milliseconds since the epoch.
     */
    public final Long accessTokenExpirationTime;

    public TokenResponse(String accessToken, String refreshToken, String idToken, Long accessTokenExpirationTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.idToken = idToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
    }

    /**
     * From a token endpoint answer, whose expires_in counts seconds from now.
     */
    static TokenResponse fromEndpoint(JSONObject json) throws JSONException {
        Long expiration = json.has("expires_in") ? System.currentTimeMillis() + json.getLong("expires_in") * 1000L : null;
        return new TokenResponse(json.getString("access_token"), json.optString("refresh_token", null),
                json.optString("id_token", null), expiration);
    }
}
