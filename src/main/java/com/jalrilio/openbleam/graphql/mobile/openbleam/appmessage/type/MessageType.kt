/*
 * safeValueOf maps a raw string to its constant and falls back to UNKNOWN__ instead of throwing on
 * an unmatched string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

/**
 * Presentation of an app message
 */
enum class MessageType(val rawValue: String) {
  BANNER("BANNER"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MessageType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
