package com.jalrilio.openbleam.services.common.auth

import android.content.Context
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.event.ServiceRxBus
import com.jalrilio.openbleam.services.common.exception.HttpStatus
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Redefines some default `OkHttpClient` behaviors.
 */
internal class HttpInterceptor(val context: Context) : Interceptor {

    /**
     * Adds the application and bearer headers to every request. On a 401 it may refresh the token,
     * then replays the request with the stored token.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        LOG.d()
        var request = chain.request()
        val builder = request.newBuilder()
        val application = OpenBleamServices.getApplicationId().toString()
        builder.header("X-Application", application)
        val accessToken = TokenStorage.accessToken()
        if (accessToken != null && accessToken.isNotEmpty()) {
            setAuthHeader(builder, accessToken)
        }
        request = builder.build()
        var response = chain.proceed(request)
        if (response.code() == HttpStatus.Unauthorized.code) {
            // Serialises refreshes across threads. A thread that gets a 401 after another thread
            // has refreshed sees a different stored token and only retries, so the refresh token
            // is not spent twice.
            synchronized(this@HttpInterceptor) {
                val newAccessToken = TokenStorage.accessToken()
                // Refreshes only if the stored token is still the one this request was sent with.
                if (newAccessToken != null && newAccessToken == accessToken) {
                    // Class of the refresh status code: 2 for 2xx, 4 for 4xx, ...
                    val refreshTokenStatusClass = runBlocking {
                        // runBlocking keeps the lock held until the refresh ends. refreshToken()
                        // returns 0 when no HTTP response came back, which gives class 0.
                        refreshToken() / 100
                    }

                    // Any non-2xx refresh returns the original 401 response. A 4xx from the token
                    // endpoint, e.g. 400, also triggers logout; 0 or 5xx keeps the stored tokens.
                    if (refreshTokenStatusClass != 2) {
                        if (refreshTokenStatusClass == 4) {
                            logout()
                        }
                        return response
                    }
                }
                // Replays with whatever token is stored now, covering both a refresh by this
                // thread and one by another thread.
                if (TokenStorage.accessToken() != null) {
                    setAuthHeader(builder, TokenStorage.accessToken())
                    request = builder.build()
                    // the 401 answer is done with: OkHttp proceeds only once the previous response is closed
                    response.close()
                    response = chain.proceed(request)
                }
            }
        }
        return response
    }

    /**
     * Sets the authentication header in the specified builder.
     * @param builder the request that will use the authentication header.
     * @param accessToken the token to add in the authentication header.
     */
    private fun setAuthHeader(builder: Request.Builder, accessToken: String?) {
        if (accessToken != null) {
            builder.header("Authorization", String.format("Bearer %s", accessToken))
        }
    }

    /**
     * Refreshes the access token with the stored refresh token.
     * @return the HTTP status code of the request.
     */
    internal fun refreshToken(): Int {
        LOG.d()
        val refreshToken = TokenStorage.refreshToken()
        if (refreshToken == null) {
            return HttpStatus.Unauthorized.code
        }
        val formBody = FormBody.Builder()
                .add(PARAMETER_CLIENT_ID, OpenBleamKeycloak.clientId(context))
                .add(PARAMETER_GRANT_TYPE, GRANT_TYPE_REFRESH_TOKEN)
                .add(PARAMETER_REFRESH_TOKEN, refreshToken)
                .build()
        val request = Request.Builder()
                .url(keycloakEndpointUrl("token"))
                .post(formBody)
                .build()
        // 0 means no HTTP response was received.
        var httpStatusCode = 0
        val response = newCall(request)
        if (null != response) {
            httpStatusCode = response.code()
            if (httpStatusCode == HttpStatus.OK.code) {
                // On 200, both tokens and expires_in are stored together. A missing field makes
                // the JSONObject getters throw before anything is saved.
                val jsonObject = JSONObject(response.body()?.string())
                TokenStorage.saveAll(jsonObject.getString("access_token"),
                        jsonObject.getString("refresh_token"),
                        System.currentTimeMillis() + jsonObject.getLong("expires_in") * 1000L)
            }
            response.body()?.close()
        }
        return httpStatusCode
    }

    /**
     * Invalidates the refresh token on the Keycloak server and publishes an [OnKeycloakLogoutEvent] on success.
     * @return the HTTP status code of the request.
     */
    private fun logout(): Int {
        LOG.d()
        val refreshToken = TokenStorage.refreshToken() ?: return 0
        val formBody = FormBody.Builder()
                .add(PARAMETER_CLIENT_ID, OpenBleamKeycloak.clientId(context))
                .add(PARAMETER_REFRESH_TOKEN, refreshToken)
                .build()
        val request = Request.Builder()
                .url(keycloakEndpointUrl("logout"))
                .post(formBody)
                .build()
        var httpStatusCode = 0
        val response = newCall(request)
        if (null != response) {
            httpStatusCode = response.code()
            // Any 2xx counts as a successful logout; the stored tokens are not cleared here.
            if (httpStatusCode / 100 == 2) {
                ServiceRxBus.publish(OnKeycloakLogoutEvent())
            }
            response.body()?.close()
        }
        return httpStatusCode
    }

    /**
     * Proceeds the request synchronously.
     *
     * @param request the request to proceed.
     * @return the response fetched when proceeding the request. Can be null.
     */
    private fun newCall(request: Request): Response? {
        try {
            // A fresh client carries none of this interceptor, so the token and logout calls never
            // re-enter intercept.
            val client = OkHttpClient.Builder().build()
            return client.newCall(request).execute()
        } catch (e: IOException) {
            LOG.e(e)
            return null
        }

    }

    /**
     * Provides the full Keycloak endpoint with the specified OpenID `method` in the correct realm.
     * @return the complete Keycloak endpoint URL.
     */
    private fun keycloakEndpointUrl(method: String): String {
        // keycloakBaseUrl ends with '/', so realm "demo" and method "token" give
        // "<base>auth/realms/demo/protocol/openid-connect/token".
        return OpenBleamKeycloak.keycloakBaseUrl + "auth/realms/" + OpenBleamKeycloak.realm() + "/protocol/openid-connect/" + method
    }

    companion object {

        private val LOG = Adele.getLogger(javaClass.name)
    }

}
