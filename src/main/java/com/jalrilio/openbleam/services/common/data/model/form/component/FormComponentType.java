/*
 * Lists the component kinds. Each concrete component passes its own constant to its parent
 * constructor, for example SIGNATURE.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Kind of a form component, one per component class.
 */
public enum FormComponentType {
    TEXT,
    DIVIDER,
    IMAGE,
    SELECT_PICKER,
    COMPOSITE_PICKERS,
    SIGNATURE,
    IMAGE_PICKER,
    CHECKBOX,
    DATE_PICKER,
    INPUT_NUMERIC,
    INPUT_TEXT,
    BARCODE
}
