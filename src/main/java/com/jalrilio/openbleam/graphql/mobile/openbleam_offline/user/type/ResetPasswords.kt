/*
 * Writes the input's user identifiers as a list under the key "users", encoding each entry as the
 * custom scalar CustomType.NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ResetPasswords(
    val users: List<URI?>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeList("users") { listItemWriter ->
            users.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
    }
}
