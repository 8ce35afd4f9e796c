/*
 * Client platforms, each paired with its GraphQL string value, plus UNKNOWN__ as a fallback.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class Platform(val rawValue: String) {
    ANDROID("ANDROID"),
    IOS("IOS"),
    WINDOWS("WINDOWS"),
    WEB("WEB"),
    /**
     * Constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")
    ;
    companion object {
        /**
         * Searches values() one by one; any string that matches no rawValue returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): Platform = Platform.values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
