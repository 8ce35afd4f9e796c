/*
 * Keeps the access token, refresh token and expiry time in OpenBleamServices preferences under
 * fixed keys. HttpInterceptor reads these values on each request and saves them after a refresh.
 */
package com.jalrilio.openbleam.services.common.auth

import com.jalrilio.openbleam.services.common.OpenBleamServices

internal object TokenStorage {

    fun accessToken(): String? {
        return OpenBleamServices.getPreference("accessToken", null)
    }

    fun refreshToken(): String? {
        return OpenBleamServices.getPreference("refreshToken", null)
    }

    /**
     * A null expiresIn leaves any earlier saved expiry as it was.
     */
    fun saveAll(accessToken: String?, refreshToken: String?, expiresIn: Long?) {
        OpenBleamServices.savePreference("accessToken", accessToken)
        OpenBleamServices.savePreference("refreshToken", refreshToken)
        if (expiresIn != null) {
            OpenBleamServices.savePreference("expiresIn", expiresIn)
        }
    }

    /**
     * Removes all three keys that saveAll writes.
     */
    fun clearAll() {
        OpenBleamServices.removePreference("accessToken")
        OpenBleamServices.removePreference("refreshToken")
        OpenBleamServices.removePreference("expiresIn")
    }

}
