/*
 * Lists the ubcodes sort orders, each carrying the exact string sent over GraphQL.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class ExtractedUbcodesSort(
    val rawValue: String
) {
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
     * A string with no match, for example "RANK_ASC", maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
