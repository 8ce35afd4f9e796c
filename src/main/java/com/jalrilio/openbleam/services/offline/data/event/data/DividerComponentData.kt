/*
 * Describes a divider component that carries only a label and order, with no value.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

data class DividerComponentData(
        override val label: List<I18NStringData>,
        override val order: Int
) : ComponentData(label, order)
