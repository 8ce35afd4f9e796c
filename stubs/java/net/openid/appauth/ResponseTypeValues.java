/*
 * Stand-in for the AppAuth library (net.openid.appauth), which no registry serves. Only the members
 * the services call: OpenID discovery, the authorization request as a browser intent, the token
 * requests over HTTP, and the state kept as JSON.
 */
package net.openid.appauth;

public final class ResponseTypeValues {

    public static final String CODE = "code";

    private ResponseTypeValues() {
    }
}
