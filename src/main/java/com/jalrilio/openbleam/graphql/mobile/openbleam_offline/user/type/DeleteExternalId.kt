/*
 * Wraps one URI identifier as an Apollo GraphQL input object, so the identifier can be passed as a
 * query or mutation argument.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteExternalId(
    val id: URI
) : InputType {
    /**
     * Emits a single "id" field, serialized through the NXRN custom type rather than as plain
     * text.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
    }
}
