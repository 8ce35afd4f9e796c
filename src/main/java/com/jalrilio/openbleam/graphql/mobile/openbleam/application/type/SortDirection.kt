/*
 * Lists the sort directions with the raw strings that ResourceSort writes.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

/**
 * Sort direction.
 */
enum class SortDirection(
  val rawValue: String
) {
  ASC("ASC"),
  /**
   * Descending.
   */
  DESC("DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive, so "asc" falls back to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection = values()
      .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
