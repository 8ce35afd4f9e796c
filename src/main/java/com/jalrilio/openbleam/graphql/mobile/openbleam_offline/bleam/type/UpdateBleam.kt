/*
 * Builds the input object for updating one bleam, writing its fields into the marshaller's writer.
 * The id is always sent as an NXRN custom scalar; design and externalId are sent only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateBleam(
        val id: URI,
        val design: Input<URI> = Input.absent(),
        val externalId: Input<String> = Input.absent()
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // An absent Input leaves the field out of the object entirely, while a defined Input that
        // holds null still writes the field with a null value.
        if (design.defined) {
            writer.writeCustom("design", CustomType.NXRN, design.value)
        }
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value)
        }
    }
}
