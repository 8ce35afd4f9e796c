/*
 * Serializes a metadata sort order as a GraphQL input object with a key, an optional language and
 * a direction.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
        val key: String,
        val language: Input<String?> = Input.absent(),
        val direction: SortDirection
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeString("key", key)
        // Language is written through the LANGUAGE custom scalar only when defined, so the default
        // Input.absent() omits the field.
        if (language.defined) {
            writer.writeCustom("language", CustomType.LANGUAGE, language.value)
        }
        // The enum is sent as its rawValue string rather than its Kotlin name.
        writer.writeString("direction", direction.rawValue)
    }
}
