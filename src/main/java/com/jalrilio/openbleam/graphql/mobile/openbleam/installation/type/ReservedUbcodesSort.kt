/*
 * Sort orders for reserved ubcodes, each with a raw value equal to its constant name.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class ReservedUbcodesSort(val rawValue: String) {
  RESERVATION_ASC("RESERVATION_ASC"),
  RESERVATION_DESC("RESERVATION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * An unmatched raw value maps to UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String) : ReservedUbcodesSort = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
