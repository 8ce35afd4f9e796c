/*
 * Maps download mode raw strings to constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

enum class DownloadMode(val rawValue: String) {
  DOWNLOAD("DOWNLOAD"),

  OPEN("OPEN"),

  UNSPECIFIED("UNSPECIFIED"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Exact-case lookup: any unmatched string returns UNKNOWN__ rather than throwing as valueOf
     * does.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
