/*
 * Maps content disposition strings to enum constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
     * Matching is exact and case-sensitive, so "Inline" falls back to UNKNOWN__ instead of
     * throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
