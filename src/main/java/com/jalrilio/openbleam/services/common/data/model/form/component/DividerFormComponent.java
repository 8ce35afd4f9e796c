/*
 * Form component with no content of its own, marked as a divider by passing
 * FormComponentType.DIVIDER to the base class.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

public class DividerFormComponent extends BaseFormComponent {

    public DividerFormComponent() {
        super(FormComponentType.DIVIDER);
    }

}
