/*
 * Sealed base for components; subclasses override the transient label and order.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

sealed class ComponentData(
    @Transient open val label: List<I18NStringData>,
    @Transient open val order: Int
)
