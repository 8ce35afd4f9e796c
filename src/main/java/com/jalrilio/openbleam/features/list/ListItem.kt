/*
 * Plain display record: a name with optional details, action and icon.
 */
package com.jalrilio.openbleam.features.list

data class ListItem constructor(
    val name: String,
    val details: String? = "",
    val action: String? = null,
    val icon: Int? = null
)
