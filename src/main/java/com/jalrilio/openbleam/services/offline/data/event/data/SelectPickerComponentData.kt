/*
 * Holds an editable select-picker component whose nullable string value goes with a list of
 * options.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * Nothing here checks that value equals any option's value, or that it is non-null when mandatory.
 */
internal data class SelectPickerComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: String?,
    val options: List<SelectPickerOptionComponentData>
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value)
