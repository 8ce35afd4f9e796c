/*
 * Lists the kinds of text input a form component may request; safeValueOf matches rawValue exactly
 * and falls back to UNKNOWN__ for anything else.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * Kind of text an input text component takes
 */
enum class InputTextType(val rawValue: String) {
  TEXT("TEXT"),
  MULTILINE("MULTILINE"),
  EMAIL("EMAIL"),
  PHONE("PHONE"),
  URL("URL"),
  PASSWORD("PASSWORD"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): InputTextType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
