/*
 * Reads the JSON string under KEY in the remote configuration and parses it with Gson. An empty
 * string and unparseable JSON both yield null, so callers treat absent and broken settings alike.
 */
package com.jalrilio.openbleam.services.configuration

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger

/**
 * Offline feature settings per tenant, read from the remote configuration as a JSON array of
 * [OfflineFeatureValue].
 */
object OfflineFeatureConfiguration {

    const val KEY = "offline_feature"

    private val LOG: Logger = Adele.getLogger(OfflineFeatureConfiguration::class.java.name)
    /**
     * The TypeToken keeps the List element type at runtime, so Gson builds OfflineFeatureValue
     * objects rather than untyped maps.
     */
    private val type = object : TypeToken<List<OfflineFeatureValue>>() {}.type

    /**
     * Null when the configuration holds no such value or it cannot be read.
     */
    @JvmStatic
    fun value(remoteConfiguration: OpenBleamRemoteConfiguration): List<OfflineFeatureValue>? {
        val json = remoteConfiguration.get().getString(KEY)
        if (json.isEmpty()) return null
        return try {
            Gson().fromJson<List<OfflineFeatureValue>>(json, type)
        } catch (e: JsonParseException) {
            LOG.w(e)
            null
        }
    }
}
