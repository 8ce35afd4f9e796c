package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class ExtractedUbcodesSort(
  /**
   * Returns the {@code String} used to represent this enum value in serialized response data.
   */
  val rawValue: String
) {
  EXTRACTION_ASC("EXTRACTION_ASC"),
  EXTRACTION_DESC("EXTRACTION_DESC"),
  UBCODES_ASC("UBCODES_ASC"),
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Returned when the raw value matches none of the known values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Never throws, unlike valueOf: a string matching no rawValue, compared exactly and
     * case-sensitively, maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) =
        values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
