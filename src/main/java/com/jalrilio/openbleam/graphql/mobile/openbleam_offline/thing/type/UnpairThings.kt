/*
 * Builds a GraphQL input with a required workspace URI and an optional nested ThingFilter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnpairThings(
    val workspaceId: URI,
    val filter: Input<ThingFilter> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // An absent filter is omitted; a defined null writes an explicit null, otherwise the
        // nested marshaller writes the filter's fields.
        if (filter.defined) { writer.writeObject("filter", filter.value?.marshaller()) }
    }
}
