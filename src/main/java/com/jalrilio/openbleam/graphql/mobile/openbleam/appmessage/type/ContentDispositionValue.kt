/*
 * Maps content disposition strings to enum constants, and UNKNOWN__ stands for any unrecognized
 * value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * Matching is exact and case-sensitive, so "inline" finds no constant and yields UNKNOWN__
     * instead of throwing.
     */
    fun safeValueOf(rawValue: String) =
            ContentDispositionValue.values().find { it.rawValue == rawValue } ?: ContentDispositionValue.UNKNOWN__
  }
}
