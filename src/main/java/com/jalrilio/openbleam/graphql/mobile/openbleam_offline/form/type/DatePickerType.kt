/*
 * Names the three date picker modes a form component can ask for, with UNKNOWN__ from safeValueOf
 * for any unlisted string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * What a date picker component asks for
 */
enum class DatePickerType(val rawValue: String) {
  DATE("DATE"),
  DATE_HOUR("DATE_HOUR"),
  HOUR("HOUR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): DatePickerType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
