/*
 * Editable String field of type SELECT_PICKER that also keeps its list of SelectPickerOption
 * choices. The current value is held by EditableFormComponent and the options are stored as given.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.List;

public class SelectPickerFormComponent extends EditableFormComponent<String> {

    private List<SelectPickerOption> options;

    /**
     * Nothing here checks that value matches one of the options.
     */
    public SelectPickerFormComponent(String name, boolean mandatory, boolean readOnly, String value,
                                     List<SelectPickerOption> options) {
        super(FormComponentType.SELECT_PICKER, name, mandatory, readOnly, value);
        this.options = options;
    }

    public List<SelectPickerOption> getOptions() {
        return options;
    }

}
