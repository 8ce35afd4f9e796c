/*
 * Adds a list of URL strings to ComponentData, forwarding label and order to its constructor.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class ImageComponentComponentData(
    override val label: List<I18NStringData>,
    override val order: Int,
    val urls: List<String>
) : ComponentData(label, order)
