/*
 * Groups time, user, device, system and application details into one value.
 */
package com.jalrilio.openbleam.features.utils

data class Information(
        val timeInfo: TimeInfo,
        val userInfo: UserInfo,
        val deviceInfo: DeviceInfo,
        val systemInfo: SystemInfo,
        val applicationInfo: ApplicationInfo
)
