package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

/**
 * Every possible sort when querying a list of ubcodes.
 */
enum class ExtractedUbcodesSort(val rawValue: String) {
  /**
   * Sort by ascending extraction date.
   */
  EXTRACTION_ASC("EXTRACTION_ASC"),
  /**
   * Sort by descending extraction date.
   */
  EXTRACTION_DESC("EXTRACTION_DESC"),
  /**
   * Sort by ascending ubcode value.
   */
  UBCODES_ASC("UBCODES_ASC"),
  /**
   * Sort by descending ubcode value.
   */
  UBCODES_DESC("UBCODES_DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any string that matches no rawValue maps to UNKNOWN__ instead of throwing, as valueOf would.
     */
    fun safeValueOf(rawValue: String): ExtractedUbcodesSort = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
