/*
 * Builds the GraphQL input that assigns quotas to one workspace. The workspace id is always
 * written, while quotas is optional: it may be left out, sent as null, or sent as a list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class AssignQuotasToWorkspace(
    val workspaceId: URI,
    val quotas: Input<List<QuotaAssignment>> = Input.absent()
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
            // An absent quotas skips the field; a defined one with a null value passes a null
            // ListWriter, which Apollo writes as an explicit null.
            if (quotas.defined) {
                writer.writeList("quotas", quotas.value?.let { quotas ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        quotas.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                })
            }
        }
    }
}
