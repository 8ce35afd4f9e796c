/*
 * Maps the schema's sort direction strings to enum values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class SortDirection(val rawValue: String) {
  /**
   * ASC
   */
  ASC("ASC"),
  /**
   * DESC
   */
  DESC("DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any string that matches no rawValue gives UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
