/*
 * Maps platform names from GraphQL data onto enum constants by their raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

enum class Platform(val rawValue: String) {
  ANDROID("ANDROID"),
  IOS("IOS"),
  WINDOWS("WINDOWS"),
  WEB("WEB"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * A string that matches no rawValue yields UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): Platform = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
