/*
 * Pairs a text value with a language tag, which may be null.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class I18NStringData(
    val language: String?,
    val value: String
)
