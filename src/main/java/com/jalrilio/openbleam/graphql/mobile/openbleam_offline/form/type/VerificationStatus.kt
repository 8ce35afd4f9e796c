/*
 * Maps three verification states to raw strings. safeValueOf matches exactly, so a lowercase
 * "verified" yields UNKNOWN__ rather than an exception.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

enum class VerificationStatus(val rawValue: String) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  /**
   * Returned by safeValueOf for unknown raw values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): VerificationStatus {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
