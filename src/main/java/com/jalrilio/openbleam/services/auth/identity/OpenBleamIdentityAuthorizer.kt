/*
 * Runs the OAuth authorization-code flow against an issuer through AppAuth. Construction starts
 * fetching the issuer's configuration and builds the authorization request from it. Callers wait
 * through whenConfigured, call one of the authorize methods, then pass the result intent to
 * handleResponse. handleResponse records the outcome in the shared AuthStateManager and exchanges
 * the code for tokens. refreshAccessToken and signOut work on that same stored AuthState.
 */
package com.jalrilio.openbleam.services.auth.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.common.auth.TokenStorage
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

class OpenBleamIdentityAuthorizer(private var context: Context,
                                  private val openBleamAuth: OpenBleamAuth,
                                  private var configurationBuilder: IdentityAuthorizerConfigurationBuilder) {

    private var authService = AuthorizationService(context)
    private var stateManager = AuthStateManager.getInstance()
    private lateinit var authorizationRequest: AuthorizationRequest
    private lateinit var authorizationServiceConfiguration: AuthorizationServiceConfiguration
    /**
     * Set when the fetch ends, whether it worked or failed; whenConfigured checks it to decide
     * between running an action now and storing it.
     */
    private var fetched = false
    /**
     * Holds at most one pending action, so a second whenConfigured call made before the fetch ends
     * replaces the first.
     */
    private var whenFetched: (() -> Unit)? = null

    companion object {
        private val LOG : Logger = Adele.getLogger(OpenBleamIdentityAuthorizer::class.java.name)

        const val QUERY_PARAMETER_IDENTITY_PROVIDER_HINT = "kc_idp_hint"
    }

    interface AuthorizationResponseCallback {
        /**
         * The code exchange in performTokenRequest passes the authorization response here, and
         * refreshAccessToken leaves it null.
         */
        fun completed(tokenResponse: TokenResponse, authorizationResponse: AuthorizationResponse? = null)
        fun canceled(exception: AuthorizationException)
    }

    /**
     * The configuration is fetched asynchronously from the issuer. Until that succeeds,
     * authorizationRequest and authorizationServiceConfiguration are unset, and on failure they
     * stay unset. What waits for the fetch (see whenConfigured) runs when it ends.
     */
    init {
        Uri.parse(configurationBuilder.issuer).let { issuerUri ->
            AuthorizationServiceConfiguration.fetchFromIssuer(issuerUri) { configuration, ex ->
                fetched = true
                if (ex != null) {
                    LOG.e("failed to fetch configuration")
                    whenFetched?.invoke()
                    return@fetchFromIssuer
                }
                authorizationServiceConfiguration = configuration!!
                // The redirect URI is the configured scheme plus ":/oauth2redirect"; for example,
                // scheme "app.sample" gives "app.sample:/oauth2redirect".
                authorizationRequest = AuthorizationRequest.Builder(
                    authorizationServiceConfiguration,
                    configurationBuilder.clientId,
                    ResponseTypeValues.CODE,
                    Uri.parse("${configurationBuilder.redirectUriScheme}:/oauth2redirect")
                )
                    .setAdditionalParameters(configurationBuilder.additionalParameters)
                    .build()
                whenFetched?.invoke()
            }
        }
    }

    /** Runs the action (e.g. authorize) once the fetch of the configuration has ended: at once if it has. */
    fun whenConfigured(action: () -> Unit) {
        if (fetched) action() else whenFetched = action
    }

    /**
     * AppAuth starts the completed activity when the flow returns a result and the canceled
     * activity when the user cancels. Both read authorizationRequest, which is set only after a
     * successful fetch.
     */
    fun authorize(completedActivityCls: Class<*>, canceledActivityCls: Class<*>) {
        LOG.i()
        return authService.performAuthorizationRequest(
            authorizationRequest,
            PendingIntent.getActivity(context, 0, Intent(context, completedActivityCls), PendingIntent.FLAG_MUTABLE),
            PendingIntent.getActivity(context, 0, Intent(context, canceledActivityCls), PendingIntent.FLAG_MUTABLE)
        )
    }

    /**
     * The result arrives in the activity's onActivityResult under requestCode, and its data intent
     * is what handleResponse takes.
     */
    fun authorize(activity: Activity, requestCode: Int) {
        LOG.i()
        return activity.startActivityForResult(authService.getAuthorizationRequestIntent(authorizationRequest), requestCode)
    }

    fun handleResponse(intent: Intent?, callback: AuthorizationResponseCallback) {
        LOG.i()
        // A null intent does nothing, and neither callback method is called.
        intent?.let { data ->
            val response = AuthorizationResponse.fromIntent(data)
            val authException = AuthorizationException.fromIntent(data)
            if (response != null || authException != null)
                stateManager.updateAfterAuthorization(response, authException)
            // A response goes on to the token exchange. Otherwise the intent is treated as an
            // error, and canceled gets that exception.
            response?.let { authorizationResponse ->
                performTokenRequest(authorizationResponse, callback)
            } ?: run {
                callback.canceled(authException!!)
            }
        }
    }

    fun refreshAccessToken(callback: AuthorizationResponseCallback) {
        // The refresh runs only when a refresh token exists and AppAuth reports that the access
        // token needs refreshing. Otherwise the method returns without calling the callback.
        if (!stateManager.getCurrent().refreshToken.isNullOrEmpty() && stateManager.getCurrent().needsTokenRefresh) {
            authService.performTokenRequest(
                stateManager.getCurrent().createTokenRefreshRequest()) { response, exception ->
                stateManager.updateAfterTokenResponse(response, exception)
                // New tokens are written to TokenStorage before completed runs.
                response?.let { tokenResponse ->
                    TokenStorage.saveAll(
                        tokenResponse.accessToken,
                        tokenResponse.refreshToken,
                        tokenResponse.accessTokenExpirationTime
                    )

                    callback.completed(tokenResponse)
                } ?: run {
                    callback.canceled(exception!!)
                }
            }
        }
    }

    fun signOut() {
        LOG.i()
        try {
            stateManager.getCurrent().apply {
                // Builds a fresh AuthState from the fetched configuration and keeps only the last
                // registration response, which drops tokens and authorization results from the
                // stored state. Any exception, such as a configuration that was never fetched, is
                // logged and leaves the stored state as it was.
                val authState = AuthState(authorizationServiceConfiguration!!)
                if (lastRegistrationResponse != null) {
                    authState.update(lastRegistrationResponse)
                }
                stateManager.replace(authState)
            }
        } catch (e: Exception) {
            LOG.e(e)
        }
    }

    /**
     * Exchanges the authorization code for tokens and records the outcome in AuthStateManager.
     * Unlike refreshAccessToken, it does not write to TokenStorage.
     */
    private fun performTokenRequest(authorizationResponse: AuthorizationResponse, callback: AuthorizationResponseCallback) {
        authService.performTokenRequest(authorizationResponse.createTokenExchangeRequest()) { response, exception ->
            stateManager.updateAfterTokenResponse(response, exception)
            response?.let { tokenResponse ->
                callback.completed(tokenResponse, authorizationResponse)
            } ?: run {
                callback.canceled(exception!!)
            }
        }
    }
}
