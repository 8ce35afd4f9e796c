/*
 * Lists the token types the server can return, with a fallback constant for raw values not listed
 * here.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class TokenType(val rawValue: String) {
    /**
     * the token type "Bearer"
     */
    BEARER("BEARER"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): TokenType {
            for (e in values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
