/*
 * Form component with no content of its own, marked as text by passing FormComponentType.TEXT to
 * the base class.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

public class TextFormComponent extends BaseFormComponent {

    public TextFormComponent() {
        super(FormComponentType.TEXT);
    }

}
