/*
 * Holds an option's value and its labels per language, as used in CompositePicker option lists.
 * Neither field has a getter.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.Map;

/**
 * Option of a picker: the value it sets, with its label per language.
 */
public class SelectPickerOption {

    private String value;
    private Map<String, String> labels;

    public SelectPickerOption(String value, Map<String, String> labels) {
        this.value = value;
        this.labels = labels;
    }

}
