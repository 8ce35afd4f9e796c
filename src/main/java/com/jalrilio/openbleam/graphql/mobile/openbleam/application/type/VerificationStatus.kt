/*
 * Maps the schema's verification status strings to enum constants, and any string it does not
 * recognise becomes UNKNOWN__.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

enum class VerificationStatus(val rawValue: String) {
  UNVERIFIED(rawValue = "UNVERIFIED"),
  IN_PROGRESS(rawValue = "IN_PROGRESS"),
  VERIFIED(rawValue = "VERIFIED"),
  UNKNOWN__(rawValue = "UNKNOWN__"
  );

  companion object {
    fun safeValueOf(rawValue: String): VerificationStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
