/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthState {

    /**
     * A token this close to its expiry is refreshed before use.
     */
    private static final long EXPIRY_MARGIN_MS = 60_000L;

    private AuthorizationServiceConfiguration configuration;
    private AuthorizationResponse lastAuthorizationResponse;
    private RegistrationResponse lastRegistrationResponse;
    private String clientId;
    private String accessToken;
    private String refreshToken;
    private Long accessTokenExpirationTime;
    private AuthorizationException authorizationException;

    public AuthState() {
    }

    public AuthState(AuthorizationServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public void update(AuthorizationResponse response, AuthorizationException ex) {
        if (ex != null) {
            authorizationException = ex;
            return;
        }
        if (response != null) {
            lastAuthorizationResponse = response;
            configuration = response.request.configuration;
            clientId = response.request.clientId;
            accessToken = null;
            refreshToken = null;
            accessTokenExpirationTime = null;
            authorizationException = null;
        }
    }

    public void update(TokenResponse response, AuthorizationException ex) {
        if (ex != null) {
            authorizationException = ex;
            return;
        }
        if (response != null) {
            accessToken = response.accessToken;
            if (response.refreshToken != null) refreshToken = response.refreshToken;
            accessTokenExpirationTime = response.accessTokenExpirationTime;
            authorizationException = null;
        }
    }

    public void update(RegistrationResponse response) {
        lastRegistrationResponse = response;
        clientId = response.clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public RegistrationResponse getLastRegistrationResponse() {
        return lastRegistrationResponse;
    }

    public boolean getNeedsTokenRefresh() {
        return accessToken == null || accessTokenExpirationTime == null
                || accessTokenExpirationTime <= System.currentTimeMillis() + EXPIRY_MARGIN_MS;
    }

    public TokenRequest createTokenRefreshRequest() {
        if (refreshToken == null || configuration == null) {
            throw new IllegalStateException("No refresh token available");
        }
        return new TokenRequest(configuration, clientId, "refresh_token", null, null, refreshToken);
    }

    public String jsonSerializeString() {
        try {
            JSONObject json = new JSONObject();
            if (configuration != null) json.put("configuration", configuration.toJson());
            if (lastAuthorizationResponse != null) json.put("lastAuthorizationResponse", lastAuthorizationResponse.toJson());
            if (lastRegistrationResponse != null) json.put("lastRegistrationResponse", lastRegistrationResponse.toJson());
            json.putOpt("clientId", clientId).putOpt("accessToken", accessToken).putOpt("refreshToken", refreshToken)
                    .putOpt("accessTokenExpirationTime", accessTokenExpirationTime);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AuthState jsonDeserialize(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        AuthState state = new AuthState();
        if (json.has("configuration")) state.configuration = AuthorizationServiceConfiguration.fromJson(json.getJSONObject("configuration"));
        if (json.has("lastAuthorizationResponse")) state.lastAuthorizationResponse = AuthorizationResponse.fromJson(json.getJSONObject("lastAuthorizationResponse"));
        if (json.has("lastRegistrationResponse")) state.lastRegistrationResponse = RegistrationResponse.fromJson(json.getJSONObject("lastRegistrationResponse"));
        state.clientId = json.optString("clientId", null);
        state.accessToken = json.optString("accessToken", null);
        state.refreshToken = json.optString("refreshToken", null);
        state.accessTokenExpirationTime = json.has("accessTokenExpirationTime") ? json.getLong("accessTokenExpirationTime") : null;
        return state;
    }
}
