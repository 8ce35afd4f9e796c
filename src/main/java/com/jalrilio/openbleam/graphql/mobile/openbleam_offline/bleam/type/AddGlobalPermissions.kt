/*
 * Wraps a list of ACL strings as a GraphQL input object; Apollo calls marshaller() while building
 * request variables, and the returned marshaller writes the list under the key acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Add global permissions
 */
data class AddGlobalPermissions(
    val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object:InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeList("acls") { listItemWriter ->
                    for (acls_item in acls) {
                        // Each entry is written as a plain string, in list order.
                        listItemWriter.writeString(acls_item)
                    }
                }
            }
        }
    }
}
