/*
 * Holds a system's type, version, SDK level and locale together.
 */
package com.jalrilio.openbleam.features.utils

data class SystemInfo(
        val type: String,
        val version: String,
        val sdkInt: Int,
        val locale: String
)
