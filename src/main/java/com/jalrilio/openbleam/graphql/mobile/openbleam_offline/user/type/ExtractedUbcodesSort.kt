/*
 * Lists the accepted sort keys, and each constant is sent as a raw string identical to its name.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

enum class ExtractedUbcodesSort(val rawValue: String) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Strings that do not match exactly, including ones that differ only in case, map to UNKNOWN__
     * rather than throwing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
