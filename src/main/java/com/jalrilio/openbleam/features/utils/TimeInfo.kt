/*
 * Pairs device time with UTC time, both kept as strings.
 */
package com.jalrilio.openbleam.features.utils

data class TimeInfo(
        val deviceTime: String,
        val utcTime: String
)
