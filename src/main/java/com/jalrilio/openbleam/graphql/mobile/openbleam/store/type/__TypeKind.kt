package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

/**
 * An enum describing what kind of type a given `__Type` is.
 */
enum class __TypeKind(
  val rawValue: String
) {
  SCALAR("SCALAR"),
  OBJECT("OBJECT"),
  INTERFACE("INTERFACE"),
  UNION("UNION"),
  ENUM("ENUM"),
  INPUT_OBJECT("INPUT_OBJECT"),
  LIST("LIST"),
  NON_NULL("NON_NULL"),
  /**
   * Fallback for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lookup scans values() linearly. Unmatched strings return UNKNOWN__, so exhaustive when
     * branches need that case.
     */
    fun safeValueOf(rawValue: String): __TypeKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
