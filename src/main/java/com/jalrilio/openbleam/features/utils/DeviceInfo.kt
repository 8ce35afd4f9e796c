/*
 * Immutable value holding a device's id, brand, manufacturer and model.
 */
package com.jalrilio.openbleam.features.utils

data class DeviceInfo(
    val id: String,
    val brand: String,
    val manufacturer: String,
    val model: String
)
