/*
 * Notification token kinds, each paired with its GraphQL string value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

enum class NotificationTokenType(val rawValue: String) {

    APNS("APNS"),
    FCM("FCM"),

    /**
     * Constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")

    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "apns" returns UNKNOWN__ rather than throwing
         * as valueOf would.
         */
        fun safeValueOf(rawValue: String):NotificationTokenType = NotificationTokenType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
