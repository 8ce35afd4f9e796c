/*
 * Maps GraphQL introspection type-kind names to enum constants, with UNKNOWN__ as the fallback for
 * any name that has no constant.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

enum class __TypeKind(val rawValue: String) {

    SCALAR(rawValue = "SCALAR"),
    OBJECT(rawValue = "OBJECT"),
    INTERFACE(rawValue = "INTERFACE"),
    UNION(rawValue = "UNION"),
    ENUM(rawValue = "ENUM"),
    INPUT_OBJECT(rawValue = "INPUT_OBJECT"),
    LIST(rawValue = "LIST"),
    NON_NULL(rawValue = "NON_NULL"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): __TypeKind {
            // Matching is exact and case-sensitive, so "LIST" gives LIST but "list" gives
            // UNKNOWN__.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }

    }

}
