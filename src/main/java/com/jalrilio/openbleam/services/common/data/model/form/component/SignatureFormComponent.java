/*
 * Signature component tagged SIGNATURE. It adds no fields; its String value is its only data
 * beyond what its parent holds.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Signature pad. The value refers to the signature image.
 */
public class SignatureFormComponent extends EditableFormComponent<String> {

    public SignatureFormComponent(String name, boolean mandatory, boolean readOnly, String value) {
        super(FormComponentType.SIGNATURE, name, mandatory, readOnly, value);
    }

}
