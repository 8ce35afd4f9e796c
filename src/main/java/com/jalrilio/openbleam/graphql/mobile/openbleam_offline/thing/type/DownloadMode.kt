/*
 * Lists the download modes along with the raw strings used for them on the wire.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

/**
 * Download mode
 */
enum class DownloadMode(
    val rawValue: String
) {
  DOWNLOAD("DOWNLOAD"),

  OPEN("OPEN"),

  UNSPECIFIED("UNSPECIFIED"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unrecognised strings, such as "SAVE", map to UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
