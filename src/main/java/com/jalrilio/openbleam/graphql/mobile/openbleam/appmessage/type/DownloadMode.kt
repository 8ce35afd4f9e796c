/*
 * Download modes, each paired with the raw string used in the schema.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

enum class DownloadMode(val rawValue: String) {
    DOWNLOAD("DOWNLOAD"),
    OPEN("OPEN"),
    UNSPECIFIED("UNSPECIFIED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * A string that matches no rawValue returns UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): DownloadMode {
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
