/*
 * Maps raw GraphQL download-mode strings to enum constants.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

enum class DownloadMode(val rawValue: String) {
  DOWNLOAD("DOWNLOAD"),

  OPEN("OPEN"),

  UNSPECIFIED("UNSPECIFIED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive; any unmatched string yields UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find {
        it.rawValue == rawValue
      } ?: UNKNOWN__
  }
}
