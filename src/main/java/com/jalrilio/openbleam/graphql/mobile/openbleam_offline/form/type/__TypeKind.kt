package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * An enum describing what kind of type a given __Type is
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
  /**
   * Returned by safeValueOf for unknown raw values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lookup is exact and case-sensitive. For example, "scalar" or an unlisted kind returns
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): __TypeKind {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
