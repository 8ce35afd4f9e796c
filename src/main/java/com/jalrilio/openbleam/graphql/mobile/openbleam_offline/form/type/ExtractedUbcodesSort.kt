/*
 * Lists the sort orders a ubcodes query accepts, each paired with the exact string sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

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
     * Any unmatched string, including different casing, maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
