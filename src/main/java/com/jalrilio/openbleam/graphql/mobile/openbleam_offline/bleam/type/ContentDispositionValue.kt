/*
 * Maps content disposition raw strings to constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),

  INLINE("INLINE"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact, so "inline" returns UNKNOWN__ where valueOf would throw.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
