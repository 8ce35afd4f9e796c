/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationRequest {

    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String state;
    public final Map<String, String> additionalParameters;

    AuthorizationRequest(AuthorizationServiceConfiguration configuration, String clientId, String responseType,
                         Uri redirectUri, String state, Map<String, String> additionalParameters) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.responseType = responseType;
        this.redirectUri = redirectUri;
        this.state = state;
        this.additionalParameters = additionalParameters;
    }

    /**
     * The authorization endpoint with the request as query parameters.
     */
    public Uri toUri() {
        Uri.Builder builder = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("redirect_uri", redirectUri.toString())
                .appendQueryParameter("state", state);
        for (Map.Entry<String, String> parameter : additionalParameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build();
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("configuration", configuration.toJson()).put("clientId", clientId)
                .put("responseType", responseType).put("redirectUri", redirectUri.toString()).put("state", state)
                .put("additionalParameters", new JSONObject(additionalParameters));
    }

    static AuthorizationRequest fromJson(JSONObject json) throws JSONException {
        Map<String, String> parameters = new HashMap<>();
        JSONObject additional = json.getJSONObject("additionalParameters");
        for (java.util.Iterator<String> keys = additional.keys(); keys.hasNext(); ) {
            String key = keys.next();
            parameters.put(key, additional.getString(key));
        }
        return new AuthorizationRequest(AuthorizationServiceConfiguration.fromJson(json.getJSONObject("configuration")),
                json.getString("clientId"), json.getString("responseType"), Uri.parse(json.getString("redirectUri")),
                json.getString("state"), parameters);
    }

    public static final class Builder {
        private final AuthorizationServiceConfiguration configuration;
        private final String clientId;
        private final String responseType;
        private final Uri redirectUri;
        private Map<String, String> additionalParameters = new HashMap<>();

        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this.configuration = configuration;
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setAdditionalParameters(Map<String, String> additionalParameters) {
            this.additionalParameters = additionalParameters != null ? new HashMap<>(additionalParameters) : new HashMap<>();
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(configuration, clientId, responseType, redirectUri,
                    UUID.randomUUID().toString(), additionalParameters);
        }
    }
}
