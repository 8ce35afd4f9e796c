/*
 * Numeric input tagged INPUT_NUMERIC with a Double value. The boxed min, max and step let null
 * mean unset, where a primitive would default to 0.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Numeric input. Bounds and step are optional (null).
 */
public class InputNumericFormComponent extends EditableFormComponent<Double> {

    private Double min;
    private Double max;
    private Double step;

    public InputNumericFormComponent(String name, boolean mandatory, boolean readOnly, Double value,
                                     Double min, Double max, Double step) {
        super(FormComponentType.INPUT_NUMERIC, name, mandatory, readOnly, value);
        this.min = min;
        this.max = max;
        this.step = step;
    }

}
