package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

/**
 * Content disposition values
 * Indicates the values that can be set for content disposition
 */
enum class ContentDispositionValue(val rawValue: String) {
  /**
   * Indicates that the file must be treated as an attached download file
   */
  ATTACHMENT("ATTACHMENT"),
  /**
   * Indicates that the file must be treated as an inline display on the page or as a new page
   */
  INLINE("INLINE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive. Any unlisted string returns UNKNOWN__ instead of
     * throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
