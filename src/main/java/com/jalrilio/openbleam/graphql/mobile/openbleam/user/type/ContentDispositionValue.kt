/*
 * Maps raw content-disposition strings to constants; safeValueOf returns UNKNOWN__ for any
 * unmatched string rather than throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class ContentDispositionValue(
    val rawValue: String
) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ContentDispositionValue = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
