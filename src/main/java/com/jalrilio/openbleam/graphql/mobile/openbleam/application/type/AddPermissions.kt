package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * The input to add permissions
 */
data class AddPermissions(
        /**
         * The identifier of any entity on which we want to apply permissions
         */
        val id: URI,
        /**
         * The permission identifiers to add
         */
        val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The URI id is serialized by the NXRN custom scalar adapter. Its format therefore
                // depends on that adapter.
                writer.writeCustom("id", CustomType.NXRN, id)
                // Permission identifiers are written as plain strings in list order. An empty list
                // is still sent as an empty array.
                writer.writeList("acls") { listItemWriter ->
                                acls.forEach { acl ->
                                    listItemWriter.writeString(acl)
                                }
                        }
            }
        }
    }
}
