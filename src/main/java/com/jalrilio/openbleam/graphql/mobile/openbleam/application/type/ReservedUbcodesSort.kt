package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

/**
 * Defines the Reserved ubcodes sorted results options
 *
 * Values: RESERVATION_ASC, RESERVATION_DESC, UBCODES_ASC, UBCODES_DESC
 */
enum class ReservedUbcodesSort(val rawValue: String) {
    /**
     * RESERVATION_ASC
     */
    RESERVATION_ASC("RESERVATION_ASC"),

    /**
     * RESERVATION_DESC
     */
    RESERVATION_DESC("RESERVATION_DESC"),

    /**
     * UBCODES_ASC
     */
    UBCODES_ASC("UBCODES_ASC"),

    /**
     * UBCODES_DESC
     */
    UBCODES_DESC("UBCODES_DESC"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive. Any unmatched string maps to UNKNOWN__ rather
         * than throwing the way valueOf would.
         */
        fun safeValueOf(rawValue: String): ReservedUbcodesSort = values().firstOrNull {
            it.rawValue == rawValue
        } ?: UNKNOWN__
    }
}
