package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * Sorting direction (Ascending / Descending)
 */
enum class SortDirection(val rawValue: String) {
  /**
   * Ascending
   */
  ASC("ASC"),
  /**
   * Descending
   */
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any raw value without an exact, case-sensitive match maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
