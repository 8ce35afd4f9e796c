/*
 * Maps verification status strings to constants; safeValueOf returns UNKNOWN__ when no rawValue
 * matches exactly, instead of throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

enum class VerificationStatus(val rawValue: String) {
    UNVERIFIED("UNVERIFIED"),
    IN_PROGRESS("IN_PROGRESS"),
    VERIFIED("VERIFIED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
