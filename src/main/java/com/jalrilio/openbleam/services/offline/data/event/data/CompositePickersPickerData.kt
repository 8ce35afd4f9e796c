package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * One picker of a composite pickers component: its label and its options.
 */
data class CompositePickersPickerData(
    val label: List<I18NStringData>,
    val options: List<SelectPickerOptionComponentData>
)
