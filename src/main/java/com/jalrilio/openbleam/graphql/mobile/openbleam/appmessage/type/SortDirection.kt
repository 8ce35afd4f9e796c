/*
 * Sort directions paired with their wire strings. safeValueOf matches exactly, so an unrecognised
 * string such as "asc" maps to UNKNOWN__.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

enum class SortDirection(
  val rawValue: String
) {
  ASC("ASC"),
  DESC("DESC"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
