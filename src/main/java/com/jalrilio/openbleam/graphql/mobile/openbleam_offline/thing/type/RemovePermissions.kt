/*
 * Holds an id and a list of ACL strings for a GraphQL input object and writes them through
 * Apollo's input field marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
        val id: URI,
        val acls: List<String>
): InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            // Unlike the custom-typed id, ACL entries are written as plain strings.
            writer.writeList("acls") { listItemWriter ->
                acls.forEach { listItemWriter.writeString(it) }
            }
        }
    }
}
