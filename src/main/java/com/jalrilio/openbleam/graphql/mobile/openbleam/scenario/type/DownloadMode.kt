/*
 * Download modes, each holding the raw string that safeValueOf matches against.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

enum class DownloadMode(
  val rawValue: String
) {
  DOWNLOAD("DOWNLOAD"),

  OPEN("OPEN"),

  UNSPECIFIED("UNSPECIFIED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() for an exact, case-sensitive match; any other string yields UNKNOWN__ instead
     * of throwing, so "download" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): DownloadMode {
      for (r in values()) {
      	if (r.rawValue == rawValue) {
      		return r
      	}
      }
      return UNKNOWN__
    }
  }
}
