/*
 * Immutable message record. As a data class it gets equals, hashCode and copy over all eight
 * properties, and its nullable properties are the optional parts.
 */
package com.jalrilio.openbleam.services.common.data.model.message

import java.net.URI

/**
 * Message shown in the app's banner: its text and icon over a colour, with an optional action
 * and display duration.
 */
data class AppMessage(
    val id: URI,
    val name: String,
    val type: MessageType,
    val backgroundColor: Int,
    val imageUri: String?,
    val text: String?,
    val action: URI?,
    val duration: Int?
) {
    enum class MessageType {
        BANNER
    }
}
