/*
 * Sealed base that adds a name, mandatory and readOnly flags and a typed value to ComponentData.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

sealed class EditableComponentData<out T>(
        @Transient override open val label: List<I18NStringData>,
        @Transient override open val order: Int,
        @Transient open val name: String,
        @Transient open val mandatory: Boolean,
        @Transient open val readOnly: Boolean,
        @Transient open val value: T
) : ComponentData(label, order)
