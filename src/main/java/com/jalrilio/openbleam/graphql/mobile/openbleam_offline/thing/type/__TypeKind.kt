/*
 * Lists the GraphQL introspection type kinds; safeValueOf compares the string case-sensitively
 * with each rawValue, so "scalar" yields UNKNOWN__ rather than SCALAR.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

enum class __TypeKind(val rawValue: String) {
    SCALAR("SCALAR"),
    OBJECT("OBJECT"),
    INTERFACE("INTERFACE"),
    UNION("UNION"),
    ENUM("ENUM"),
    INPUT_OBJECT("INPUT_OBJECT"),
    LIST("LIST"),
    NON_NULL("NON_NULL"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
