/*
 * Lists the extracted-ubcodes sort orders, each holding the exact string sent over the wire.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

/**
 * Determine the sort order of the extracted ubcodes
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
     * A string that matches no entry, such as "RANDOM", falls back to UNKNOWN__ rather than
     * throwing.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
