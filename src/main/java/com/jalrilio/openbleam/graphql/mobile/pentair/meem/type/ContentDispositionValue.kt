package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

/** Content disposition is either an attachment or inlined. */
enum class ContentDispositionValue(val rawValue: String) {
  ATTACHMENT("ATTACHMENT"),
  INLINE("INLINE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unrecognised or newer server values map to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ContentDispositionValue = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
