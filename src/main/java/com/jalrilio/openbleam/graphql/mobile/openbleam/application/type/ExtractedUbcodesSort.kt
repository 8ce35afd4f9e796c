package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

/**
 * Extracted ubcode sort direction
 */
enum class ExtractedUbcodesSort(val rawValue: String) {
  /**
   * Extraction ascending
   */
  EXTRACTION_ASC("EXTRACTION_ASC"),
  /**
   * Extraction descending
   */
  EXTRACTION_DESC("EXTRACTION_DESC"),
  /**
   * Ubcodes ascending
   */
  UBCODES_ASC("UBCODES_ASC"),
  /**
   * Ubcodes descending
   */
  UBCODES_DESC("UBCODES_DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unlike valueOf, an unrecognised string maps to UNKNOWN__ instead of throwing, so new server
     * values don't crash parsing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
