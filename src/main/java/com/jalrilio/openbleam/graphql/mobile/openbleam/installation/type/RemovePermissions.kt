/*
 * GraphQL input that removes permissions from a single item, pairing the item URI, written as the
 * NXRN custom scalar, with ACL names written as strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Input arguments to remove permission.
 */
data class RemovePermissions(
        /** Id of the target Item. */
        val id: URI,
        /** Permissions to remove. */
        val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            it.writeCustom("id", CustomType.NXRN, id)
            // Unlike labels, ACL entries go through writeString, so no custom scalar adapter is
            // involved.
            it.writeList("acls") { listItemWriter ->
                for (value in acls) {
                    listItemWriter.writeString(value)
                }
            }
        }
    }
}
