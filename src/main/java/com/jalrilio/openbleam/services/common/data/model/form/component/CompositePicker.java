/*
 * Holds one picker's labels per language and its option list, both stored as passed. It is not a
 * form component itself and carries no component type.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.List;
import java.util.Map;

/**
 * One picker of a composite pickers component: its label per language and its options.
 */
public class CompositePicker {

    private Map<String, String> labels;
    private List<SelectPickerOption> options;

    public CompositePicker(Map<String, String> labels, List<SelectPickerOption> options) {
        this.labels = labels;
        this.options = options;
    }

}
