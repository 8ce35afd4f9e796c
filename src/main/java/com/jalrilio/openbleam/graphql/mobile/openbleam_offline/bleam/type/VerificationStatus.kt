/*
 * Maps verification status strings to enum constants, falling back to UNKNOWN__ for any unmatched
 * string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class VerificationStatus(val rawValue: String) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * Exact, case-sensitive match on rawValue, so "verified" yields UNKNOWN__ rather than
     * VERIFIED.
     */
    fun safeValueOf(rawValue: String) : VerificationStatus = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
