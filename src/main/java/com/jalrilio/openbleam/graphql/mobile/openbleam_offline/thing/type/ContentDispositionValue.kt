/*
 * Maps the disposition strings to constants, with UNKNOWN__ reserved for unrecognised values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),

  INLINE("INLINE"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ContentDispositionValue {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      // Any unmatched string, including a differently cased one, falls back here instead of
      // throwing.
      return UNKNOWN__
    }
  }
}
