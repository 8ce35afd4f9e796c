/*
 * Lists the sort orders for reserved ubcodes, each paired with the string sent over the wire.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

enum class ReservedUbcodesSort(
  val rawValue: String
) {
  RESERVATION_ASC("RESERVATION_ASC"),
  RESERVATION_DESC("RESERVATION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "ubcodes_asc" gives UNKNOWN__ instead of throwing
     * as valueOf would.
     */
    fun safeValueOf(rawValue: String): ReservedUbcodesSort = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
