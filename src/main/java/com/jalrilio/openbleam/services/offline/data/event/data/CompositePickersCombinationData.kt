/*
 * Pairs a value with an optional list of combination strings.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class CompositePickersCombinationData(
    val value: String,
    val combination: List<String>?
)
