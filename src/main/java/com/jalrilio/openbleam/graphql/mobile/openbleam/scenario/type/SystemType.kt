package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

/**
 * An enum that describes a type of system.
 */
enum class SystemType(
  val rawValue: kotlin.String
) {
  /**
   * The Android system.
   */
  ANDROID("ANDROID"),
  /**
   * The iOS system.
   */
  IOS("IOS"),
  /**
   * The Windows system.
   */
  WINDOWS("WINDOWS"),
  /**
   * Returned by safeValueOf when the raw value does not match any declared value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact. Any string not listed, such as "android", maps to UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): SystemType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
