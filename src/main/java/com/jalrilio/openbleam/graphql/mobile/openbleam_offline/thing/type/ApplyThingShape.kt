/*
 * Packs the thing ID and thing shape ID, both URIs, into a GraphQL input object that Apollo writes
 * through the returned marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Data class for ApplyThingShape input.
 *
 * @property thingId NXRN.
 * @property thingShapeId NXRN.
 */
data class ApplyThingShape(
    val thingId: URI,
    val thingShapeId: URI
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("thingId", CustomType.NXRN, thingId)
            // Both fields are written with the scalar adapter for CustomType.NXRN rather than as
            // plain strings, so that adapter sets how each URI is encoded.
            writer.writeCustom("thingShapeId", CustomType.NXRN, thingShapeId)
        }
    }
}
