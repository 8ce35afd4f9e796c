/*
 * Holds a GraphQL input that pairs one id with a list of permission strings, and writes both as
 * fields when Apollo serializes the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // Strings go out in list order; an empty acls writes the field with no items.
        writer.writeList("acls") { listItemWriter -> acls.forEach { listItemWriter.writeString(it) } }
    }
}
