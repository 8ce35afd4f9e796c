/*
 * Maps verification state strings to constants. safeValueOf returns UNKNOWN__ for any unmatched
 * string instead of throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

enum class VerificationStatus(val rawValue: String) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): VerificationStatus = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
