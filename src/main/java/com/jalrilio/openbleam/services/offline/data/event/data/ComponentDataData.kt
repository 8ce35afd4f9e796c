/*
 * Named value with one nullable slot per type: string, float, int, boolean, string list.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class ComponentDataData(
    val name: String,
    val stringValue: String?,
    val floatValue: Float?,
    val intValue: Int?,
    val boolValue: Boolean?,
    val stringArrayValue: List<String>?
)
