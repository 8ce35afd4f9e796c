/*
 * Six kinds of text input that a field in offline event data can take.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * Kinds of text input, the same constants as the server's input text types.
 */
enum class InputTextType {
    TEXT,
    MULTILINE,
    EMAIL,
    PHONE,
    URL,
    PASSWORD
}
