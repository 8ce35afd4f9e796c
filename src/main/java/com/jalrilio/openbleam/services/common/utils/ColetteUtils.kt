/*
 * Posts two kinds of events, an element click and a ubcode scan, through a Colette client, each on
 * its own new background thread so the caller returns at once. Every event carries a context
 * snapshot built at send time from the device, last known location, app package, active network,
 * OS and the stored access token. The client environment is picked anew on each send from the
 * server environment metadata. A result outside the 2xx range that still holds its request is
 * handed to Robert, which queues it to run when a connection is available.
 */
package com.jalrilio.openbleam.services.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import com.google.gson.Gson
import com.jalrilio.lib.colette.client.Colette
import com.jalrilio.lib.colette.client.data.ColetteContextData
import com.jalrilio.lib.colette.client.data.Device
import com.jalrilio.lib.colette.client.data.Geolocation
import com.jalrilio.lib.colette.client.data.Module
import com.jalrilio.lib.colette.client.data.Network
import com.jalrilio.lib.colette.client.data.Os
import com.jalrilio.lib.colette.client.data.User
import com.jalrilio.lib.colette.client.model.Environment
import com.jalrilio.lib.colette.client.model.Request
import com.jalrilio.lib.colette.client.model.Result
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mobile.sdk.module.robert.Robert
import com.jalrilio.mobile.sdk.module.robert.converter.GsonBodyConverter
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.location.OpenBleamLocation
import java.util.Locale

class ColetteUtils {

    companion object {

        private val LOG = Adele.getLogger(this.toString())
        private const val ROBERT_TAG = "Colette"

        private val mGson: Gson = Gson()
        /**
         * Overwritten by every colette() call and read nowhere else in this file.
         */
        private lateinit var mColette: Colette

        /**
         * Returns before anything is sent; building the client and the context data, the send
         * itself and result handling all run on the worker thread.
         */
        @JvmStatic
        fun postElementClickedEvent(context: Context,
                                    elementId: String,
                                    elementAction: String,
                                    additionalData: Map<String, Any?>) {
            LOG.d()
            postEvent {
                colette(context).postElementClickedEvent(
                    elementId,
                    elementAction,
                    additionalData,
                    buildContextData(context)
                )
            }
        }

        @JvmStatic
        fun postUbcodeScannedEvent(context: Context, ubcode: String) {
            LOG.d()
            postEvent {
                colette(context).postUbcodeScannedEvent(ubcode, buildContextData(context))
            }
        }

        /**
         * A plain thread is started per event, with no pool or ordering between events; a null
         * result from the lambda is passed on and then ignored by onResult.
         */
        private fun postEvent(specificEvent: () -> Result?) {
            LOG.d()
            Thread( Runnable(fun() {
                val result = specificEvent.invoke()
                onResult(result)
            }) ).start()
        }

        /**
         * Geolocation and network can be null when there is no last location or no connected
         * network; the other four parts are always built.
         */
        internal fun buildContextData(context: Context): ColetteContextData {
            return ColetteContextData.Builder()
                .device(device(context))
                .geolocation(geolocation(context))
                .module(module(context))
                .network(network(context))
                .os(os())
                .user(user())
                .build()
        }

        private fun colette(context: Context): Colette {
            LOG.v()
            // Any metadata value other than the three listed, including null, falls back to the
            // no-argument constructor.
            mColette = when (OpenBleamServices.getServerEnvironmentMetadata(context)) {
                "PROD" -> Colette(Environment.PRODUCTION)
                "VAL" -> Colette(Environment.PREPRODUCTION)
                "INT" -> Colette( Environment.INTEGRATION)
                else -> Colette()
            }
            return mColette
        }

        /**
         * If the package lookup fails, version and code stay null but the module is still returned
         * with its name and ids.
         */
        @Suppress("DEPRECATION")
        private fun module(context: Context): Module {
            val name = OpenBleamServices.getApplicationId().toString()
            var version: String? = null
            var code: Int? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                version = packageInfo.versionName
                // API 28 and up use longVersionCode narrowed to Int; older releases read the
                // deprecated versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    code = packageInfo.longVersionCode.toInt()
                } else {
                    code = packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LOG.w(e)
            }

            val installationId = SystemUtils.getInstallationId()
            // Null when no license is stored or it cannot be parsed.
            val licenseId = LicenseUtils.getId()
            return Module(name, version, code, installationId, licenseId)
        }

        private fun device(context: Context): Device {
            val identifier = SystemUtils.getDeviceId(context)
            val manufacturer = SystemUtils.getManufacturer()
            val model = SystemUtils.getModel()
            return Device(identifier, manufacturer, model)
        }

        private fun os(): Os {
            // Lowercased with the default locale before sending.
            val name = SystemUtils.getOsName().lowercase(Locale.getDefault())
            val version = SystemUtils.getVersion()
            val sdkVersion = SystemUtils.getVersionSdkInt()
            return Os(name, version, sdkVersion)
        }

        @Suppress("DEPRECATION")
        private fun geolocation(context: Context): Geolocation? {
            val openBleamLocation = OpenBleamLocation.getInstance(context)
            val location = openBleamLocation.getLastLocation()
            if (location != null) {
                var verticalAccuracy: Double? = null
                // Vertical accuracy is only read on API 26 and up; on older releases it is sent as
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    verticalAccuracy = location.verticalAccuracyMeters.toDouble()
                }
                return Geolocation(
                    location.latitude,
                    location.longitude,
                    location.altitude,
                    location.accuracy.toDouble(),
                    verticalAccuracy,
                    location.provider
                )
            } else {
                return null
            }
        }

        @Suppress("DEPRECATION")
        private fun network(context: Context): Network? {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A network that exists but is not connected is treated as no network and gives null.
            if (networkInfo != null && networkInfo.isConnected) {
                var name: String? = null
                var SSID: String? = null
                // Unknown connection types leave the type unset
                var type: String? = null
                // For example, a Wi-Fi connection yields type "wifi", SSID from extraInfo and a
                // null name, while a mobile connection also fills name with the subtype name.
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> {
                        type = "cellular"
                        SSID = networkInfo.extraInfo
                        name = networkInfo.subtypeName
                    }
                    ConnectivityManager.TYPE_WIFI -> {
                        type = "wifi"
                        SSID = networkInfo.extraInfo
                    }
                    ConnectivityManager.TYPE_ETHERNET -> {
                        type = "ethernet"
                        name = networkInfo.extraInfo
                    }
                    ConnectivityManager.TYPE_WIMAX, ConnectivityManager.TYPE_BLUETOOTH, ConnectivityManager.TYPE_VPN -> {
                        type = "other"
                        name = networkInfo.extraInfo
                    }
                }
                // Double quotes are removed from SSID and name, so an extraInfo of "\"Home\""
                // becomes Home.
                return Network(type, SSID?.replace("\"", ""), name?.replace("\"", ""))
            } else {
                return null
            }
        }

        private fun user(): User {
            // Null when the preference is not set, in which case the user carries no token.
            val accessToken = OpenBleamServices
                .getPreference("accessToken", null)
            return User(accessToken)
        }

        /**
         * A null result, for example from a send that returned nothing, is dropped silently; only
         * codes 200 through 299 count as success, so a 404 or a 500 both go to the failure branch.
         */
        internal fun onResult(result: Result?) {
            if (result != null) {
                val responseCode = result.httpResponseCode
                if (responseCode < 200 || responseCode > 299) {
                    LOG.w("A problem has occurred. Details: ${result.error}")
                    if (result.request != null) {
                        // Failures with no attached request are only logged and never retried.
                        retryOnFailure(result.request!!)
                    }
                } else {
                    LOG.v("Event sent with success!")
                }
            }
        }

        // Queues the failed request to be sent again once a connection is available
        private fun retryOnFailure(request: Request) {
            // Any exception while rebuilding or queuing is logged and the event is then lost.
            try {
                val requestBuilder = Robert.getInstance().requestBuilder()
                requestBuilder.apiAddress(request.url)
                // Every original header is copied so the replay matches the first attempt.
                request.headers.forEach {
                    requestBuilder.header(it.key, it.value)
                }
                // The stored body bytes are decoded with the default charset and parsed back into
                // a ColetteJsonBody so Robert can serialise it again with its Gson converter.
                requestBuilder.post(
                    "",
                    mGson.fromJson(String(request.body), ColetteJsonBody::class.java),
                    GsonBodyConverter.DEFAULT_INSTANCE()
                )
                Robert.getInstance()
                    .executeLater(ROBERT_TAG, requestBuilder.build(), SyncStrategy.SYNC_AT_CONNECTION)
            } catch (e: Exception) {
                LOG.e(e)
            }
        }
    }

    /**
     * Private so the class is never instantiated; all use goes through the companion.
     */
    private constructor()
}
