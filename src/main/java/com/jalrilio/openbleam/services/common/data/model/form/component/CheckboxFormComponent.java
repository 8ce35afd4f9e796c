/*
 * Checkbox component tagged CHECKBOX. Its Boolean value is boxed, so null, true and false are
 * three distinct states.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Checkbox whose value is checked, unchecked or not yet set (null).
 */
public class CheckboxFormComponent extends EditableFormComponent<Boolean> {

    public CheckboxFormComponent(String name, boolean mandatory, boolean readOnly, Boolean value) {
        super(FormComponentType.CHECKBOX, name, mandatory, readOnly, value);
    }

}
