package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

/**
 * Sort orders for ubcode results, each paired with the exact string sent on the wire.
 */
enum class ExtractedUbcodesSort(
  val rawValue: String
) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Linear scan over values(); any unmatched string, including one with different letter case,
     * maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
