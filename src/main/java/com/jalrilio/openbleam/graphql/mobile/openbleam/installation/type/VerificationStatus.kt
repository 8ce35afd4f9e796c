/*
 * Maps a verification status string to its enum constant, and any unrecognized string becomes
 * UNKNOWN__ instead of throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class VerificationStatus(
  val rawValue: String
) {
  UNVERIFIED("UNVERIFIED"),
  IN_PROGRESS("IN_PROGRESS"),
  VERIFIED("VERIFIED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): VerificationStatus {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
