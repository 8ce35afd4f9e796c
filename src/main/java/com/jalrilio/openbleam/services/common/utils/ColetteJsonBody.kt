/*
 * Holds one flat record of module, device, OS, location and network details, which Gson maps to a
 * JSON object whose keys match the property names.
 */
package com.jalrilio.openbleam.services.common.utils

import com.google.gson.annotations.SerializedName

data class ColetteJsonBody(
    val id: String,
    @SerializedName("@type") val type: String,
    val timestamp: Long,
    val sentAt: Long,
    // Module
    val moduleName: String,
    val moduleVersionName: String,
    val moduleVersionCode: Int,
    val moduleInstallId: String,
    val licenseId: String,
    // Device
    val deviceManufacturer: String,
    val deviceModel: String,
    val deviceId: String,
    // OS
    val osName: String,
    val osVersion: String,
    val osSdkInt: Int,
    // Location
    val geoLatitude: Double,
    val geoLongitude: Double,
    val geoAltitude: Double,
    val geoHorizontalAccuracy: Double,
    val geoVerticalAccuracy: Double,
    val geoProvider: String,
    // Network
    val networkType: String,
    val networkIsp: String,
    val networkExtraInfo: String,
    val bearer: String,
    val ubcode: String
)
