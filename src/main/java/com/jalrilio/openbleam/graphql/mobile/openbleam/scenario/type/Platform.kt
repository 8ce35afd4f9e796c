package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

/**
 * Maps raw platform strings to constants, with UNKNOWN__ as the fallback.
 */
enum class Platform(val rawValue: String) {
  ANDROID("ANDROID"),
  IOS("IOS"),
  WINDOWS("WINDOWS"),
  WEB("WEB"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "android" yields UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): Platform {
      values().forEach {
        if (it.rawValue == rawValue) {
          return it
        }
      }
      return UNKNOWN__
    }
  }
}
