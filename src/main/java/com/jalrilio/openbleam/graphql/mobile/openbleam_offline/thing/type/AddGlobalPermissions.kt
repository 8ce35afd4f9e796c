/*
 * Carries ACL strings as a GraphQL input object that its marshaller writes as one list field named
 * acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(
    val acls: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        writer -> writer.writeList("acls") { listItemWriter ->
            for (`acl` in acls) {
                // Each entry is written as a plain string, in list order.
                listItemWriter.writeString(`acl`)
            }
        }
    }
}
