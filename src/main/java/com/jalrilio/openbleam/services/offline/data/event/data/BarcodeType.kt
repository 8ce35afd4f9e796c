/*
 * Lists the thirteen barcode symbologies that offline event data can name; reordering them changes
 * their ordinals.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * Barcode symbologies, the same constants as the server's barcode types.
 */
enum class BarcodeType {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    UPC_A,
    UPC_E
}
