/*
 * Barcode input component whose value is the read code as text. It passes
 * FormComponentType.BARCODE to its parent and stores the list of accepted barcode types.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.List;

/**
 * Barcode reader input. The value is the read code; barcodeTypes lists the accepted symbologies.
 */
public class BarcodeFormComponent extends EditableFormComponent<String> {

    /**
     * Same constants as the server's barcode types, matched by name.
     */
    public enum BarcodeType {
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

    /**
     * Stored as passed, with no check that it is non-empty, and this class has no getter for it.
     */
    private List<BarcodeType> barcodeTypes;

    public BarcodeFormComponent(String name, boolean mandatory, boolean readOnly, String value,
                                List<BarcodeType> barcodeTypes) {
        super(FormComponentType.BARCODE, name, mandatory, readOnly, value);
        this.barcodeTypes = barcodeTypes;
    }

}
