/*
 * Wire values for content disposition, with a fallback for values this client does not know.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * A linear scan that returns UNKNOWN__ for unmatched strings instead of throwing, as valueOf
     * would.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
