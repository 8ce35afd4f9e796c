package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

/**
 * Verification status enum
 */
enum class VerificationStatus(val rawValue: String) {
    /**
     * Unverified status
     */
    UNVERIFIED("UNVERIFIED"),

    /**
     * In progress status
     */
    IN_PROGRESS("IN_PROGRESS"),

    /**
     * Verified status
     */
    VERIFIED("VERIFIED"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Exact, case-sensitive match by a scan over all constants. Any other string gives
         * UNKNOWN__ instead of the exception valueOf would throw.
         */
        fun safeValueOf(rawValue: String): VerificationStatus = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
    }
}
