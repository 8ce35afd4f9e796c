package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

enum class DownloadMode(val rawValue: String) {

    /**
     * Download
     */
    DOWNLOAD("DOWNLOAD"),

    /**
     * Open
     */
    OPEN("OPEN"),

    /**
     * Unspecified
     */
    UNSPECIFIED("UNSPECIFIED"),

    /**
     * Fallback for raw values this client does not know
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Unmatched raw values return UNKNOWN__ instead of throwing like valueOf, and matching is
         * case-sensitive.
         */
        fun safeValueOf(rawValue: String): DownloadMode {
            for (`val` in values()) {
                if (`val`.rawValue == rawValue) return `val`
            }
            return UNKNOWN__
        }
    }
}
