/*
 * Lists the sort orders for reserved ubcodes, each carrying the exact string exchanged with the
 * server.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class ReservedUbcodesSort(val rawValue: String) {
    RESERVATION_ASC("RESERVATION_ASC"),
    RESERVATION_DESC("RESERVATION_DESC"),
    UBCODES_ASC("UBCODES_ASC"),
    UBCODES_DESC("UBCODES_DESC"),
    
    /**
     * Constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");
    
    companion object {
        /**
         * Searches every constant for an exact match, so any unmatched string, even one differing
         * only in case, yields UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): ReservedUbcodesSort {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
