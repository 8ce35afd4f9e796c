/*
 * GraphQL input pairing an item URI with ACL strings; the marshaller writes id as the NXRN custom
 * scalar, then acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
        val id: URI,
        val acls: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeCustom("id", CustomType.NXRN, id)
        it.writeList("acls") {
            for (item in acls) {
                // Unlike id, ACL entries are written as plain strings.
                it.writeString(item)
            }
        }
    }
}
