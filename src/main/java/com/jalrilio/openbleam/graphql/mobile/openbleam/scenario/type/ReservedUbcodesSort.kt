/*
 * Maps each reserved-ubcodes sort key to the string used on the wire.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class ReservedUbcodesSort(val rawValue: String) {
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
     * Checks every constant in turn; a string with no exact match, including one that differs only
     * in case, returns UNKNOWN__ rather than throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ReservedUbcodesSort {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      return UNKNOWN__
    }
  }
}
