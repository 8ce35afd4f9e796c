/*
 * Converts verification-state strings into enum constants, returning UNKNOWN__ for any string not
 * listed rather than throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class VerificationStatus(val rawValue: String) {
    UNVERIFIED("UNVERIFIED"),
    IN_PROGRESS("IN_PROGRESS"),
    VERIFIED("VERIFIED"),
    /**
     * Constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): VerificationStatus {
            // The match is exact and case-sensitive, so "verified" yields UNKNOWN__.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
