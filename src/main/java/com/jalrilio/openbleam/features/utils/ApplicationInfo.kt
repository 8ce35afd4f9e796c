/*
 * Immutable value holding an application's id, version name and build number.
 */
package com.jalrilio.openbleam.features.utils

data class ApplicationInfo(
    val id: String,
    val versionName: String,
    val buildNumber: String
)
