/*
 * Reads the license stored as JSON in the "license" preference, parses it with Gson into License
 * and Program, and exposes only the id of its Program. Nothing is cached: each call reads and
 * parses the preference again.
 */
package com.jalrilio.openbleam.services.common.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.services.common.OpenBleamServices

class LicenseUtils {

    data class License(
        @SerializedName("p")   val p:   Program,
        @SerializedName("sig") val sig: String
    )

    data class Program(
        @SerializedName("app") val app: String,
        @SerializedName("exp") val exp: String,
        @SerializedName("id")  val id:  String,
        @SerializedName("pf")  val pf:  String
    )

    companion object {

        val gson = Gson()
        private val LOG = Adele.getLogger(this.toString())

        /**
         * Returns null when the preference is absent or the JSON is malformed; the parse error is
         * logged, not thrown.
         */
        private fun get(): License? {
            LOG.v()

            val json = OpenBleamServices.getPreference("license", null)
            if (json != null) {
                try {
                    return gson.fromJson(json, License::class.java)
                } catch (e: JsonSyntaxException) {
                    LOG.e(e)
                }
            }
            return null
        }

        @JvmStatic
        fun getId(): String? {
            // Null when get() returns null; the safe call on p also covers a JSON object that
            // parsed without that field.
            return get()?.p?.id
        }
    }

    private constructor()
}
