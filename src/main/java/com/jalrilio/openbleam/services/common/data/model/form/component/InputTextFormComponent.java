/*
 * Text input tagged INPUT_TEXT. inputTextType is kept as a raw string rather than an enum, so any
 * type name is stored unchanged.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Text input. inputTextType is the server's input text type name, e.g. "EMAIL".
 */
public class InputTextFormComponent extends EditableFormComponent<String> {

    private String inputTextType;

    public InputTextFormComponent(String name, boolean mandatory, boolean readOnly, String value,
                                  String inputTextType) {
        super(FormComponentType.INPUT_TEXT, name, mandatory, readOnly, value);
        this.inputTextType = inputTextType;
    }

}
