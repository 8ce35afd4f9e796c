package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

/**
 * System Types
 */
enum class SystemType(
  val rawValue: String
) {
  /**
   * ANDROID
   */
  ANDROID("ANDROID"),

  /**
   * IOS
   */
  IOS("IOS"),

  /**
   * WINDOWS
   */
  WINDOWS("WINDOWS"),

  /**
   * Represents any raw value not matching the values above
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched raw values fall back to UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): SystemType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
