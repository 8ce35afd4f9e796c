/*
 * Maps the user verification states the server sends to constants. UNKNOWN__ absorbs any value
 * this enum does not list, so a new server state doesn't break parsing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

/**
 * Verification status of the user
 */
public enum class VerificationStatus(public val rawValue: String) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    /**
     * Exact, case-sensitive match on rawValue; any unrecognized string returns UNKNOWN__ rather
     * than throwing.
     */
    public fun safeValueOf(rawValue: String): VerificationStatus {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
