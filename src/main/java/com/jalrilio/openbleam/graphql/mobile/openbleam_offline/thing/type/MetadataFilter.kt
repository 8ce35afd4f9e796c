package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Filters a list of metadata by key and value.
 *
 * @property key The key to filter on.
 * @property language The language of the metadata to filter on.
 * @property value The value to filter on.
 */
data class MetadataFilter(
    val key: String,
    val language: Input<String> = Input.absent(),
    val value: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // key and value are required and always written, whether or not language is set.
            writer.writeString("key", key)
            if (language.defined) {
                // Written only when defined, through the LANGUAGE custom scalar. A defined null is
                // sent as null.
                writer.writeCustom("language", CustomType.LANGUAGE, language.value)
            }
            writer.writeString("value", value)
        }
    }
}
