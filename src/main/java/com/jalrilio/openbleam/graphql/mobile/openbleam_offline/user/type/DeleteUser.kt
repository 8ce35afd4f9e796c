/*
 * Packages a user's URI identifier as a GraphQL input object whose marshaller writes it as one
 * field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteUser(
    val id: URI
) : InputType {
    /**
     * The same "id" key and NXRN custom type are used for the role and external-id inputs in this
     * package.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
    }
}
