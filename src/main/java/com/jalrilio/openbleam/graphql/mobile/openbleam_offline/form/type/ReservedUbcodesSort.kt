/*
 * Lists the accepted ubcode sort orders, each sent by its raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

enum class ReservedUbcodesSort(val rawValue: String) {
  RESERVATION_ASC("RESERVATION_ASC"),
  RESERVATION_DESC("RESERVATION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
     UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Compares each rawValue exactly and case-sensitively. An unmatched string such as
     * "ubcodes_asc" gives UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): ReservedUbcodesSort {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
