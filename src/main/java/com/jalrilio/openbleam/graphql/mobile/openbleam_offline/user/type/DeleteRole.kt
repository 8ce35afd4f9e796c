/*
 * Carries a role identifier as a URI inside an Apollo input object, which Apollo serializes with
 * the marshaller below.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteRole(
    val id: URI
) : InputType {
    /**
     * The URI is written under key "id" using the NXRN custom scalar mapping.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
    }
}
