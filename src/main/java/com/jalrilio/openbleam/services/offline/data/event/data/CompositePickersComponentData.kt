/*
 * Holds one form component built from several pickers: a nullable String value plus picker and
 * combination lists, with the shared editable fields passed up to EditableComponentData.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class CompositePickersComponentData(
        override val label: List<I18NStringData>,
        override val order: Int,
        override val name: String,
        override val mandatory: Boolean,
        override val readOnly: Boolean,
        override val value: String?,
        val pickers: List<CompositePickersPickerData>,
        val combinations: List<CompositePickersCombinationData>
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value)
