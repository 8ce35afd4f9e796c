/*
 * Wraps a list of permission identifiers as GraphQL input; its marshaller writes them as the acls
 * field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * The input to add permissions
 */
data class AddGlobalPermissions(
        /**
         * The permission identifiers to add
         */
        val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // Items are written as plain strings in list order, and an empty list still
                // produces an empty acls array rather than dropping the field.
                writer.writeList("acls") { listItemWriter ->
                                acls.forEach { acl ->
                                    listItemWriter.writeString(acl)
                                }
                        }
            }
        }
    }
}
