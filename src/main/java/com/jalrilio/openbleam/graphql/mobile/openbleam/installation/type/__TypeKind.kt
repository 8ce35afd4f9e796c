/*
 * Lists the kinds of type that GraphQL introspection reports. safeValueOf looks for the raw string
 * by a linear search over values() and falls back to UNKNOWN__ when nothing matches.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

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
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): __TypeKind {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
