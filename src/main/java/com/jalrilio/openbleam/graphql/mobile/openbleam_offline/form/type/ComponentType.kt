/*
 * Maps the component kinds a form template can contain to constants, spelled exactly as the server
 * sends them.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * Type of a form component
 */
enum class ComponentType(val rawValue: String) {
  BARCODE("BARCODE"),
  CHECKBOX("CHECKBOX"),
  COMPOSITE_PICKERS("COMPOSITE_PICKERS"),
  DATE_PICKER("DATE_PICKER"),
  DIVIDER("DIVIDER"),
  IMAGE("IMAGE"),
  IMAGE_PICKER("IMAGE_PICKER"),
  INPUT_NUMERIC("INPUT_NUMERIC"),
  INPUT_TEXT("INPUT_TEXT"),
  SELECT_PICKER("SELECT_PICKER"),
  SIGNATURE("SIGNATURE"),
  TEXT("TEXT"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Only an exact rawValue match picks a constant; any other string, such as a kind added on the
     * server later, gives UNKNOWN__ so parsing goes on.
     */
    fun safeValueOf(rawValue: String): ComponentType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
