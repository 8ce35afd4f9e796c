/*
 * Lists the platform values that are exchanged as raw strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

enum class Platform(val rawValue: String) {
  ANDROID("ANDROID"),
  IOS("IOS"),
  WINDOWS("WINDOWS"),
  WEB("WEB"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * An unmatched string, such as "LINUX", yields UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): Platform = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
