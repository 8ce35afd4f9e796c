/*
 * Input object that adds ACL strings to one target: the marshaller writes id as a custom NXRN
 * scalar, then acls as a list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Add permissions
 */
data class AddPermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object:InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("id", CustomType.NXRN, id)
                writer.writeList("acls") { listItemWriter ->
                    for (acls_item in acls) {
                        // Unlike id, ACL entries get no custom-type conversion; each is written as
                        // a plain string in list order.
                        listItemWriter.writeString(acls_item)
                    }
                }
            }
        }
    }
}
