/*
 * Serializes a GraphQL input object holding one required workspace id, written as an NXRN custom
 * scalar, and an optional list of quota entries. Each entry is written as a nested object through
 * its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UnassignQuotasFromWorkspace(
        val workspaceId: URI,
        val quotas: Input<List<QuotaUnassignment>> = Input.absent()
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // An absent quotas input writes no key at all. A defined input with a null value still
        // writes the key, because the let below yields a null list writer.
        if (quotas.defined) {
            it.writeList("quotas", quotas.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            })
        }
    }
}
