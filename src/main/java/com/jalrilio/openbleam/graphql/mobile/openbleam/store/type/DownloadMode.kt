package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

/**
 * "enums" for options of a download
 */
enum class DownloadMode(
  val rawValue: String
) {
  DOWNLOAD("DOWNLOAD"),
  OPEN("OPEN"),
  UNSPECIFIED("UNSPECIFIED"),
  /**
   * Used when the raw value matches none of the known values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * @return the enum enumerator if the string given is valid, [UNKNOWN__] otherwise.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().firstOrNull {
        // The match is exact and case-sensitive.
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
