/*
 * Lists the sort orders for extracted ubcodes, each carrying the exact string sent to or received
 * from the server.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

enum class ExtractedUbcodesSort(val rawValue: String) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans the constants linearly for a matching rawValue, so "UBCODES_DESC" yields UBCODES_DESC.
     * Any unrecognized string falls back to UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().firstOrNull {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
