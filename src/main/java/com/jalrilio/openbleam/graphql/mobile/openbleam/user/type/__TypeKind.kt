package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

/**
 * TypeKindEnum
 * 
 * An enum describing what kind of type a given `__Type` is.
 */
public enum class __TypeKind(public val rawValue: String) {
  SCALAR("SCALAR"),
  OBJECT("OBJECT"),
  INTERFACE("INTERFACE"),
  UNION("UNION"),
  ENUM("ENUM"),
  INPUT_OBJECT("INPUT_OBJECT"),
  LIST("LIST"),
  NON_NULL("NON_NULL"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    /**
     * Linear scan with exact, case-sensitive comparison; kinds this enum lacks map to UNKNOWN__
     * instead of throwing.
     */
    public fun safeValueOf(rawValue: String): __TypeKind {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
