/*
 * Holds an editable signature component whose value is a nullable string, with no fields beyond
 * those passed to EditableComponentData.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

internal data class SignatureComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: String?
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value)
