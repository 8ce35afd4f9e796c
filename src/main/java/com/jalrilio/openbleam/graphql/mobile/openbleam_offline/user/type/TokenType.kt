package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

/**
 * An enumeration.
 */
enum class TokenType(
  val rawValue: String
) {
  BEARER("BEARER"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unrecognised raw values map to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String) = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
