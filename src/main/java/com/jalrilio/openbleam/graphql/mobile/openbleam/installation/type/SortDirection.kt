package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

// Type for the `SortDirection` enumeration of values.
enum class SortDirection(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely parses a String value to the corresponding enum value, or returns the [UNKNOWN__]
     * if there is no matching value found.
     */
    fun safeValueOf(rawValue: String): SortDirection {
      // The comparison is exact and case-sensitive, so "asc" matches nothing.
      with(SortDirection.values()) {
        forEach {
          if (it.rawValue == rawValue) {
            return it
          }
        }
      }
      // An unmatched string returns this instead of throwing, unlike valueOf.
      return UNKNOWN__
    }
  }
}
