package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

/**
 * An enum describing what kind of type a given `__Type` is.
 */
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
    /**
     * Kinds this enum does not list map to UNKNOWN__ instead of failing, so new schema kinds still
     * parse.
     */
    fun safeValueOf(rawValue: String): __TypeKind = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
