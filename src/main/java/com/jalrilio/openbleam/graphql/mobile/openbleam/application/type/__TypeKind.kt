/*
 * Lists the GraphQL introspection type kinds as enum constants, each keeping its exact wire string
 * in rawValue.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

enum class __TypeKind(val rawValue: String) {
  SCALAR(rawValue = "SCALAR"),
  OBJECT(rawValue = "OBJECT"),
  INTERFACE(rawValue = "INTERFACE"),
  UNION(rawValue = "UNION"),
  ENUM(rawValue = "ENUM"),
  INPUT_OBJECT(rawValue = "INPUT_OBJECT"),
  LIST(rawValue = "LIST"),
  NON_NULL(rawValue = "NON_NULL"),
  UNKNOWN__(rawValue = "UNKNOWN__"
  );

  companion object {
    /**
     * The match is exact and case-sensitive, so a string such as "scalar" matches no constant and
     * yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): __TypeKind = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
