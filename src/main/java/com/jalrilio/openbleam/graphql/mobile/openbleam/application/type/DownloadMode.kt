/*
 * Maps download-mode strings to enum constants, using UNKNOWN__ for any unrecognized value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

enum class DownloadMode(
  val rawValue: String
) {
  DOWNLOAD("DOWNLOAD"),
  OPEN("OPEN"),
  UNSPECIFIED("UNSPECIFIED"),
  /**
   * Unknown mode.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans the constants by rawValue, so an input such as "SAVE" returns UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
