/*
 * Declares Retrofit form-encoded POST calls for a realm's OpenID Connect token and logout paths,
 * with the form field names and grant-type values they share with the hand-built refresh and
 * logout forms in HttpInterceptor. The {realm} path segment is filled from the argument annotated
 * with PARAMETER_REALM.
 */
package com.jalrilio.openbleam.services.common.auth

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * These strings are the exact form keys sent to the server, so renaming one changes the request
 * for every caller.
 */
const val PARAMETER_CLIENT_ID = "client_id"
const val PARAMETER_GRANT_TYPE = "grant_type"
const val PARAMETER_USERNAME = "username"
const val PARAMETER_PASSWORD = "password"
const val PARAMETER_REFRESH_TOKEN = "refresh_token"
const val PARAMETER_REALM = "realm"

/**
 * Values for the grant_type field: password for a username and password login, refresh_token to
 * trade a stored refresh token.
 */
const val GRANT_TYPE_PASSWORD = "password"
const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

internal val LOG: Logger = Adele.getLogger("OpenBleamKeycloak")

interface OpenBleamKeycloakApi {

    // Password login; returning a Single means the caller gets one parsed token body or an error.
    @FormUrlEncoded
    @POST("/auth/realms/{${PARAMETER_REALM}}/protocol/openid-connect/token")
    fun tokens(@Path(PARAMETER_REALM) realm: String,
               @Field(PARAMETER_CLIENT_ID) clientId: String,
               @Field(PARAMETER_GRANT_TYPE) grantType: String,
               @Field(PARAMETER_USERNAME) username: String,
               @Field(PARAMETER_PASSWORD) password: String):
            Single<TokenBodyResponse>

    // Same token path as tokens, but sends a refresh_token field in place of username and
    // password.
    @FormUrlEncoded
    @POST("/auth/realms/{${PARAMETER_REALM}}/protocol/openid-connect/token")
    fun refreshToken(@Path(PARAMETER_REALM) realm: String,
                     @Field(PARAMETER_CLIENT_ID) clientId: String,
                     @Field(PARAMETER_GRANT_TYPE) grantType: String,
                     @Field(PARAMETER_REFRESH_TOKEN) refreshToken: String):
            Observable<TokenBodyResponse>

    // Posts the refresh token to the realm's logout path.
    @FormUrlEncoded
    @POST("/auth/realms/{${PARAMETER_REALM}}/protocol/openid-connect/logout")
    fun logout(@Path(PARAMETER_REALM) realm: String,
               @Field(PARAMETER_CLIENT_ID) clientId: String,
               @Field(PARAMETER_REFRESH_TOKEN) refreshToken: String):
            Observable<TokenBodyResponse>

}
