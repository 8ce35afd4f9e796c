package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

/**
 * Direction the list should be sorted by.
 */
enum class SortDirection(val rawValue: String) {
  ASC("ASC"),

  DESC("DESC"),

  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive, so "asc" gives UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
