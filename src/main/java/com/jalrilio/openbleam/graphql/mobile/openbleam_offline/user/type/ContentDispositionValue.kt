package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

/**
 * An enum for content-disposition field values.
 */
enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  /**
   * Fallback for unknown raw values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Never throws: any raw value that matches no constant, such as one added by the server later,
     * maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue {
      return values()
          .find { it.rawValue == rawValue }
          ?: UNKNOWN__
    }
  }
}
