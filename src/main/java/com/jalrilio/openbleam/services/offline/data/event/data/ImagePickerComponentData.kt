/*
 * Editable component whose value is a nullable list of strings; the six shared fields are
 * overridden and passed to EditableComponentData, while maxImages and sources are extra.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class ImagePickerComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    override val name: String,
    override val mandatory: Boolean,
    override val readOnly: Boolean,
    override val value: List<String>?,
    val maxImages: Int?,
    val sources: List<ImagePickerSource>
) : EditableComponentData<List<String>?>(label, order, name, mandatory, readOnly, value) {

    /**
     * The image origins that the sources list can name.
     */
    enum class ImagePickerSource {
        CAMERA,
        GALLERY
    }
}
