package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

/**
 * An enum that describes a sort direction. 
 */
enum class SortDirection(
  val rawValue: kotlin.String
) {
  /**
   * The ascending order. 
   */
  ASC("ASC"),
  /**
   * The descending order. 
   */
  DESC("DESC"),
  /**
   * Returned by safeValueOf when the raw value does not match any declared value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive, e.g. "asc" yields UNKNOWN__ rather than ASC.
     */
    fun safeValueOf(rawValue: String): SortDirection {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
