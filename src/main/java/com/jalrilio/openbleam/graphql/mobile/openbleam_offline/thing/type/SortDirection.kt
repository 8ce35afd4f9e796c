/*
 * Sort direction enum whose raw strings are the GraphQL values; safeValueOf maps unmatched strings
 * to UNKNOWN__ instead of throwing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

enum class SortDirection(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): SortDirection {
      return SortDirection.values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
