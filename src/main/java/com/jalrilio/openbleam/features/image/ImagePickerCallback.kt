/*
 * The index passed to onBase64ImageEncoded is the image's position in the list given to
 * onUrisSelected.
 */
package com.jalrilio.openbleam.features.image

import android.net.Uri

/**
 * Told by [ImagePicker] which images were picked, then each one's base64 encoding in pick order.
 */
interface ImagePickerCallback {
    fun onBase64ImageEncoded(index: Int, base64: String)
    fun onUrisSelected(uris: List<Uri>)
}
