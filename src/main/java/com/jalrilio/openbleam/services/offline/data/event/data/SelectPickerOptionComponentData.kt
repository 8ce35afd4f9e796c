/*
 * One picker entry: a string value plus a label given as I18NStringData items.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class SelectPickerOptionComponentData(
    val value: String,
    val label: List<I18NStringData>
)
