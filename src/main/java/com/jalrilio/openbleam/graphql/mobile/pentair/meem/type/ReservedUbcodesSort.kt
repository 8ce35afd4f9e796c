package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

/**
 * Lists the reserved-ubcodes sort orders by their wire strings.
 */
enum class ReservedUbcodesSort(
  val rawValue: String
) {
  RESERVATION_ASC("RESERVATION_ASC"),

  RESERVATION_DESC("RESERVATION_DESC"),

  UBCODES_ASC("UBCODES_ASC"),

  UBCODES_DESC("UBCODES_DESC"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive, so an unmatched string such as "ubcodes_asc" yields
     * UNKNOWN__ instead of throwing like valueOf.
     */
    fun safeValueOf(rawValue: String): ReservedUbcodesSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
