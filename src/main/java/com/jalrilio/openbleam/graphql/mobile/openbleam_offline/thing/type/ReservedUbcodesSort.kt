/*
 * Lists the sort orders the reserved-ubcodes query accepts, each carrying the string sent to the
 * server.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

enum class ReservedUbcodesSort(
  val rawValue: String
) {
  RESERVATION_ASC("RESERVATION_ASC"),
  RESERVATION_DESC("RESERVATION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "ubcodes_asc" maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
