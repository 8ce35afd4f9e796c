/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.net.Uri;

public class TokenRequest {

    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String grantType;
    public final Uri redirectUri;
    public final String authorizationCode;
    public final String refreshToken;

    public TokenRequest(AuthorizationServiceConfiguration configuration, String clientId, String grantType,
                        Uri redirectUri, String authorizationCode, String refreshToken) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.grantType = grantType;
        this.redirectUri = redirectUri;
        this.authorizationCode = authorizationCode;
        this.refreshToken = refreshToken;
    }

    String formBody() {
        Uri.Builder body = new Uri.Builder().appendQueryParameter("grant_type", grantType)
                .appendQueryParameter("client_id", clientId);
        if (redirectUri != null) body.appendQueryParameter("redirect_uri", redirectUri.toString());
        if (authorizationCode != null) body.appendQueryParameter("code", authorizationCode);
        if (refreshToken != null) body.appendQueryParameter("refresh_token", refreshToken);
        return body.build().getEncodedQuery();
    }
}
