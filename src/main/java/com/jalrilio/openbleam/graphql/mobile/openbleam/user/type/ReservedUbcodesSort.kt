/*
 * Lists the sort orders for reserved ubcodes, keeping UNKNOWN__ as a fallback for any unmatched
 * string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class ReservedUbcodesSort(val rawValue: String) {
  RESERVATION_ASC("RESERVATION_ASC"),
  RESERVATION_DESC("RESERVATION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Does an exact, case-sensitive linear match, so "ubcodes_asc" maps to UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): ReservedUbcodesSort {
      values().forEach { it ->
        if (it.rawValue == rawValue) {
          return it
        }
      }
      return UNKNOWN__
    }
  }
}
