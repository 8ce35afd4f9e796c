/*
 * GraphQL input carrying only a list of permission strings, with no target item id, which Apollo
 * serializes under the field name acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Input arguments to remove global permission.
 */
data class RemoveGlobalPermissions(
        /** Permissions to remove. */
        val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            // Each entry is written as a plain string, in list order.
            it.writeList("acls") { listItemWriter ->
                for (value in acls) {
                    listItemWriter.writeString(value)
                }
            }
        }
    }
}
