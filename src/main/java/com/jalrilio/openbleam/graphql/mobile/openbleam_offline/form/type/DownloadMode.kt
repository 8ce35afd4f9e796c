package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

enum class DownloadMode(val rawValue: String) {
  DOWNLOAD("DOWNLOAD"),

  OPEN("OPEN"),

  UNSPECIFIED("UNSPECIFIED"),

  /**
   * Fallback for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched raw values map to UNKNOWN__ instead of throwing as valueOf would; matching is
     * case-sensitive.
     */
    fun safeValueOf(rawValue: String): DownloadMode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
