/*
 * Lists the sort orders for reserved ubcodes, each carrying its wire string in rawValue.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

enum class ReservedUbcodesSort(val rawValue: String) {
    RESERVATION_ASC("RESERVATION_ASC"),
    RESERVATION_DESC("RESERVATION_DESC"),
    UBCODES_ASC("UBCODES_ASC"),
    UBCODES_DESC("UBCODES_DESC"),

    /**
     * Constant for unknown enum values
     */
    UNKNOWN__(rawValue = "UNKNOWN__");
    companion object {
        fun safeValueOf(rawValue: String): ReservedUbcodesSort {
            // This is a linear search by raw string. Any unmatched value, such as "NAME_ASC", maps
            // to UNKNOWN__ instead of throwing.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
