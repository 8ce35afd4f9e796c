/*
 * Editable component holding a nullable string value, passing its shared fields to
 * EditableComponentData and adding a list of BarcodeType entries.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class BarcodeComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: String?,
    val barcodeTypes: List<BarcodeType>
) : EditableComponentData<String?>(label, order, name, mandatory, readOnly, value)
