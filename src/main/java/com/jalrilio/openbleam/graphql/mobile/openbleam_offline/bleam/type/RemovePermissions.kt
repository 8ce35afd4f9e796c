/*
 * Carries a GraphQL input object with an id and a list of ACL strings, and writes both out when
 * Apollo calls its marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
        val id: URI,
        val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeList("acls") { listItemWriter ->
            for (item in acls) {
                // Unlike the id, each ACL is written as a plain string, kept in list order.
                listItemWriter.writeString(item)
            }
        }
    }
}
