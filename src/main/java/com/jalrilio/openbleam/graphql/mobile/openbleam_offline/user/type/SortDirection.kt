/*
 * Sort order values, with UNKNOWN__ as the fallback.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

enum class SortDirection(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * The match is exact, so "asc" or any unlisted string maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
