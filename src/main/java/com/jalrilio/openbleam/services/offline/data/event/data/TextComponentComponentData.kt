/*
 * Carries only a label list and an order, with no name, value or editing flags.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

internal data class TextComponentComponentData(
    override val label: List<I18NStringData>,
    override val order: Int
) : ComponentData(label, order)
