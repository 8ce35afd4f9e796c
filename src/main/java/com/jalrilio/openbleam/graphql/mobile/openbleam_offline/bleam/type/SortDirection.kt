package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class SortDirection(val rawValue: String) {
  /**
   * Sort by ascending value
   */
  ASC("ASC"),
  /**
   * Sort by descending value
   */
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched strings map to UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
