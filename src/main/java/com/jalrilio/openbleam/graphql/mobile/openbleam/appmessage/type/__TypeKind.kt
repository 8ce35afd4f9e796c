package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

/**
 * An enum describing what kind of type a given `__Type` is
 */
enum class __TypeKind(val rawValue: String) {
    /**
     * Indicates this type is a scalar.
     */
    SCALAR("SCALAR"),

    /**
     * Indicates this type is an object. `fields` and `interfaces` are valid fields.
     */
    OBJECT("OBJECT"),

    /**
     * Indicates this type is an interface. `fields` and `possibleTypes` are valid fields.
     */
    INTERFACE("INTERFACE"),

    /**
     * Indicates this type is a union. `possibleTypes` is a valid field.
     */
    UNION("UNION"),

    /**
     * Indicates this type is an enum. `enumValues` is a valid field.
     */
    ENUM("ENUM"),

    /**
     * Indicates this type is an input object. `inputFields` is a valid field.
     */
    INPUT_OBJECT("INPUT_OBJECT"),

    /**
     * Indicates this type is a list. `ofType` is a valid field.
     */
    LIST("LIST"),

    /**
     * Indicates this type is a non-null. `ofType` is a valid field.
     */
    NON_NULL("NON_NULL"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Linear scan with an exact, case-sensitive comparison against each rawValue. Any string
         * not listed, including differently cased input, gives UNKNOWN__ rather than the exception
         * that valueOf would throw. The string "UNKNOWN__" also maps to that constant.
         */
        fun safeValueOf(rawValue: String): __TypeKind = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
    }
}
