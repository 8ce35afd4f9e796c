/*
 * Maps the barcode symbology strings of the form API to constants, each rawValue spelled exactly
 * as its constant name.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

/**
 * Barcode symbology a barcode component accepts
 */
enum class BarcodeType(val rawValue: String) {
  AZTEC("AZTEC"),
  CODABAR("CODABAR"),
  CODE_39("CODE_39"),
  CODE_93("CODE_93"),
  CODE_128("CODE_128"),
  DATA_MATRIX("DATA_MATRIX"),
  EAN_8("EAN_8"),
  EAN_13("EAN_13"),
  ITF("ITF"),
  PDF_417("PDF_417"),
  QR_CODE("QR_CODE"),
  UPC_A("UPC_A"),
  UPC_E("UPC_E"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() for an exact, case-sensitive rawValue match, so "qr_code" or a value the
     * server adds later yields UNKNOWN__ instead of an exception.
     */
    fun safeValueOf(rawValue: String): BarcodeType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
