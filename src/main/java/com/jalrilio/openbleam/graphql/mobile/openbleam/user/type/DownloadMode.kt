/*
 * Enum of download modes, each tied to the raw string the server uses.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

enum class DownloadMode(
  val rawValue: String
) {
  DOWNLOAD("DOWNLOAD"),
  OPEN("OPEN"),
  UNSPECIFIED("UNSPECIFIED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Linear scan over values; a string with no match, such as "open" in lowercase, returns
     * UNKNOWN__ and does not throw.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
