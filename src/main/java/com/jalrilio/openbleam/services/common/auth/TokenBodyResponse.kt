/*
 * Token endpoint fields, named exactly as their JSON keys.
 */
package com.jalrilio.openbleam.services.common.auth

data class TokenBodyResponse(
        val access_token: String,
        val refresh_token: String,
        val expires_in: Long)
