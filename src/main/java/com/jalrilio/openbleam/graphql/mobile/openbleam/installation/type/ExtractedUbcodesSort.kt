/*
 * Lists the sort orders for extracted ubcodes, each carrying the exact string sent in a query.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class ExtractedUbcodesSort(
  val rawValue: String
) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Scans every constant by rawValue, so any string not listed, such as "NAME_ASC", maps to
     * UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = ExtractedUbcodesSort.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
