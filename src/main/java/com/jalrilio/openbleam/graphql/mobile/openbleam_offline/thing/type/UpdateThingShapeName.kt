/*
 * Serializes a shape name update input with a required URI id and an optional string attribute key
 * and value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateThingShapeName(
    val id: URI,
    val nameAttributeKey: Input<String> = Input.absent(),
    val value: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        if (nameAttributeKey.defined) { writer.writeString("nameAttributeKey", nameAttributeKey.value) }
        // Only defined inputs are written; wrapping null as defined sends an explicit null rather
        // than omitting the field.
        if (value.defined) { writer.writeString("value", value.value) }
    }
}
