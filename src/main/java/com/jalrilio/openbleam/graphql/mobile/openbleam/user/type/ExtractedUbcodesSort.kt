package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class ExtractedUbcodesSort(val rawValue: String) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  /**
   * safeValueOf never throws; any unmatched string, including one differing only in letter case,
   * maps to UNKNOWN__.
   */
  companion object {
    /**
     * Create an instance from a string representation, returning a constant for unknown values
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue} ?: UNKNOWN__
  }
}
