/*
 * Wraps a list of ACL strings as a GraphQL input whose marshaller writes them as one list field,
 * acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions(
        val acls: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeList("acls") {
            // Elements are written in list order.
            for (item in acls) {
                it.writeString(item)
            }
        }
    }
}
