/*
 * Editable component holding a nullable Float value, passing the shared fields to
 * EditableComponentData.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * min, max and step are each nullable, and this class does not check value against them.
 */
data class InputNumericComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: Float?,
    val min: Float?,
    val max: Float?,
    val step: Float?
) : EditableComponentData<Float?>(label, order, name, mandatory, readOnly, value)
