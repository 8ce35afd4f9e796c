/*
 * Maps disposition wire strings to enum constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

/** Enum to set the preferred disposition. **/
enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * Searches linearly for an exact, case-sensitive match. Any unrecognized string, such as
     * "inline", yields UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
