/*
 * Sort directions, with a fallback for unrecognized raw strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

enum class SortDirection(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched strings, such as lowercase "asc", return UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
