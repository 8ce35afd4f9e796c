package com.jalrilio.openbleam.services.common.auth

import android.content.Context
import android.text.TextUtils
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.R
import com.jalrilio.openbleam.services.common.utils.SystemUtils

/**
 * Regroups all methods and parameters for calling Keycloak.
 */
object OpenBleamKeycloak {

    /**
     * Builds and provides the base URL for Keycloak endpoints.
     * @return Keycloak base URL, end with '/' as a pre-condition for appending methods.
     */
    val keycloakBaseUrl: String
        @JvmStatic get() {
            LOG.d()
            // "INT" and "VAL" switch to their hosts. Null, empty, "PROD" or any other value keeps
            // the production URL. Every URL ends with '/' because keycloakEndpointUrl appends
            // paths directly.
            val serverEnvMetaData: String? = OpenBleamServices.getServerEnvironmentMetadata(OpenBleamServices.sAppContext)
            var info = "https://prod.platform.example/"
            if (serverEnvMetaData != null) {
                val requestLogLine = String.format("%s: %s",
                        "com.jalrilio.openbleam.services.common.SERVER_ENVIRONMENT",
                        serverEnvMetaData)
                LOG.d(requestLogLine)
                if (!TextUtils.isEmpty(serverEnvMetaData)) {
                    when (serverEnvMetaData) {
                        "INT" -> info = "https://int.platform.example/"
                        "VAL" -> info = "https://staging.platform.example/"
                        "PROD" -> {}
                    }
                }
            }
            // The Keycloak of every environment answers on this machine (services_settings.xml).
            info = OpenBleamServices.sAppContext.getString(R.string.services_keycloak_server)
            return info
        }

    /**
     * Provides the realm of the logged system, which is the tenant of the application.
     * @return the Keycloak realm to use.
     */
    @JvmStatic
    fun realm(): String {
        return OpenBleamServices.getTenant()
    }

    /**
     * Provides the ID of the logged client, which specifies the logged application and the receipt for the access token.
     * @return ID of the logged client, in the form of '`OperatingSystem`:`PackageName`'.
     */
    @JvmStatic
    fun clientId(context: Context): String {
        // E.g. an OS name "Android" and package "com.example.app" give "Android:com.example.app".
        return SystemUtils.getOsName() + ':' + context.applicationInfo.packageName
    }

}
