/*
 * A string-valued editable form component of type COMPOSITE_PICKERS that also holds lists of
 * combinations and pickers.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component

class CompositePickersFormComponent(
    name: String, mandatory: Boolean, readOnly: Boolean, value: String?,
    val combinations: List<Combination>, val pickers: List<CompositePicker>
) : EditableFormComponent<String>(FormComponentType.COMPOSITE_PICKERS, name, mandatory, readOnly, value)
