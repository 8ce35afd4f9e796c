/*
 * Serializes a shape image update input, writing the same fields in the same order as
 * UpdateThingImage.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateThingShapeImage(
    val id: URI,
    val imageAttributeKey: Input<String> = Input.absent(),
    val value: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        if (imageAttributeKey.defined) { writer.writeString("imageAttributeKey", imageAttributeKey.value) }
        if (value.defined) { writer.writeString("value", value.value) }
    }
}
