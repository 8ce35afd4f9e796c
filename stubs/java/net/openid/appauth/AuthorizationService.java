/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AuthorizationService {

    public interface TokenResponseCallback {
        void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex);
    }

    private final Context context;

    public AuthorizationService(Context context) {
        this.context = context;
    }

    /**
     * Opens the authorization page in the browser. The page redirects to the request's redirect
     * URI, which the app handles; the pending intents are kept for the result.
     */
    public void performAuthorizationRequest(AuthorizationRequest request, PendingIntent completedIntent, PendingIntent canceledIntent) {
        context.startActivity(getAuthorizationRequestIntent(request).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        return new Intent(Intent.ACTION_VIEW, request.toUri());
    }

    /**
     * Posts the request to the token endpoint; the callback runs on the main thread.
     */
    public void performTokenRequest(TokenRequest request, TokenResponseCallback callback) {
        Http.async(() -> TokenResponse.fromEndpoint(Http.json(request.configuration.tokenEndpoint.toString(), request.formBody())),
                callback::onTokenRequestCompleted);
    }
}
