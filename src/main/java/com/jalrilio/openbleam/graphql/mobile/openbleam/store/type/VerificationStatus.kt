/*
 * Maps verification status strings to constants, and safeValueOf returns UNKNOWN__ for any
 * unrecognized string instead of throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

enum class VerificationStatus(
  val rawValue: String
) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  /**
   * Fallback for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): VerificationStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
