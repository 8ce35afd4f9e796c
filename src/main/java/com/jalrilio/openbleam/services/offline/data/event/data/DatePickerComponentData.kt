/*
 * Describes a date picker component whose value is a nullable String, with datePickerType choosing
 * which of three input modes applies.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class DatePickerComponentData(
        override val label: List<I18NStringData>,
        override val order: Int,
        override val name: String,
        override val mandatory: Boolean,
        override val readOnly: Boolean,
        override val value: String?,
        val datePickerType: DatePickerType
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value) {
    /**
     * Date alone, date with hour, or hour alone.
     */
    enum class DatePickerType {
        DATE,
        DATE_HOUR,
        HOUR
    }
}
