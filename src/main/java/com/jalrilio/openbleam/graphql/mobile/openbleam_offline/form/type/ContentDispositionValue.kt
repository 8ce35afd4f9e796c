/*
 * Turns content disposition strings received from the server into enum constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

enum class ContentDispositionValue(val rawValue: String) {
    ATTACHMENT("ATTACHMENT"),
    INLINE("INLINE"),
    /** Constant for unknown enum values  */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): ContentDispositionValue {
            // Any unmatched or differently cased string falls back to UNKNOWN__ instead of
            // throwing.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
