/*
 * Lists the GraphQL introspection type kinds, and safeValueOf maps any kind name not listed here
 * to UNKNOWN__.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class __TypeKind(val rawValue: String) {
    SCALAR("SCALAR"),
    OBJECT("OBJECT"),
    INTERFACE("INTERFACE"),
    UNION("UNION"),
    ENUM("ENUM"),
    INPUT_OBJECT("INPUT_OBJECT"),
    LIST("LIST"),
    NON_NULL("NON_NULL"),
    /**
     * Constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): __TypeKind {
            // This scans all nine constants with an exact, case-sensitive match, so "scalar" gives
            // UNKNOWN__.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
