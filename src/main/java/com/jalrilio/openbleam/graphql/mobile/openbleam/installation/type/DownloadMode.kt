/*
 * Download modes of a GraphQL enum, each keeping its wire string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class DownloadMode(val rawValue: String) {
    DOWNLOAD("DOWNLOAD"),
    OPEN("OPEN"),
    UNSPECIFIED("UNSPECIFIED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): DownloadMode {
            // Unmatched strings, including case mismatches, map to UNKNOWN__ instead of throwing.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
