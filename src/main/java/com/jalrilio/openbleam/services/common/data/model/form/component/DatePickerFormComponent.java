/*
 * Date or time input tagged DATE_PICKER. The value stays plain text whatever the picker type is.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Date and/or time picker. The value is the picked date as text.
 */
public class DatePickerFormComponent extends EditableFormComponent<String> {

    /**
     * Same constants as the server's date picker types, matched by name.
     */
    public enum DatePickerType {
        DATE,
        DATE_HOUR,
        HOUR
    }

    /**
     * Set only by the constructor, and this class has no getter for it.
     */
    private DatePickerType datePickerType;

    public DatePickerFormComponent(String name, boolean mandatory, boolean readOnly, String value,
                                   DatePickerType datePickerType) {
        super(FormComponentType.DATE_PICKER, name, mandatory, readOnly, value);
        this.datePickerType = datePickerType;
    }

}
