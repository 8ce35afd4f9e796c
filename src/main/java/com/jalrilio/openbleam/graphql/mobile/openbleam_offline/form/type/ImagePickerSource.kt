/*
 * Names where an image picker may take images from; safeValueOf maps any string other than the two
 * listed to UNKNOWN__.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * Where an image picker component takes images from
 */
enum class ImagePickerSource(val rawValue: String) {
  CAMERA("CAMERA"),
  GALLERY("GALLERY"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ImagePickerSource = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
