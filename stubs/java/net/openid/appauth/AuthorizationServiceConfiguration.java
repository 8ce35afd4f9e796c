/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationServiceConfiguration {

    public interface RetrieveConfigurationCallback {
        void onFetchConfigurationCompleted(AuthorizationServiceConfiguration serviceConfiguration, AuthorizationException ex);
    }

    public final Uri authorizationEndpoint;
    public final Uri tokenEndpoint;
    public final Uri endSessionEndpoint;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, Uri endSessionEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.endSessionEndpoint = endSessionEndpoint;
    }

    /**
     * Reads the issuer's OpenID discovery document, &lt;issuer&gt;/.well-known/openid-configuration.
     */
    public static void fetchFromIssuer(Uri openIdConnectIssuerUri, RetrieveConfigurationCallback callback) {
        Uri discovery = openIdConnectIssuerUri.buildUpon().appendPath(".well-known").appendPath("openid-configuration").build();
        Http.async(() -> fromJson(Http.json(discovery.toString(), null)), callback::onFetchConfigurationCompleted);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("authorization_endpoint", authorizationEndpoint.toString())
                .put("token_endpoint", tokenEndpoint.toString())
                .putOpt("end_session_endpoint", endSessionEndpoint != null ? endSessionEndpoint.toString() : null);
    }

    static AuthorizationServiceConfiguration fromJson(JSONObject json) throws JSONException {
        String endSession = json.optString("end_session_endpoint", null);
        return new AuthorizationServiceConfiguration(Uri.parse(json.getString("authorization_endpoint")),
                Uri.parse(json.getString("token_endpoint")), endSession != null ? Uri.parse(endSession) : null);
    }
}
