package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Data class for AddPermissions input.
 *
 * @property id NXRN.
 * @property acls List of acls.
 */
data class AddPermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        // id goes through the NXRN custom scalar rather than as a plain string.
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            // An empty acls list is still sent, as an empty list.
            writer.writeList("acls") { listItemWriter ->
                acls.forEach { listItemWriter.writeString(it) }
            }
        }
    }
}
