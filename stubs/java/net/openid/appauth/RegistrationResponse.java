/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationResponse {

    public final String clientId;

    public RegistrationResponse(String clientId) {
        this.clientId = clientId;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("client_id", clientId);
    }

    static RegistrationResponse fromJson(JSONObject json) throws JSONException {
        return new RegistrationResponse(json.getString("client_id"));
    }
}
