/*
 * Holds an editable text-input component with a nullable string value and an inputTextType
 * setting.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * Every overridden property is also passed up to the superclass constructor.
 */
internal data class InputTextComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: String?,
    val inputTextType: InputTextType
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value)
