/*
 * Apollo GraphQL input object holding an application id and a list of tenant ids, and its
 * marshaller writes both as NXRN custom scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnassignApplicationFromTenants(
    val id: URI,
    val tenants: List<URI>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // Tenants are written in list order, and an empty list still produces the field.
        writer.writeList("tenants") { listItemWriter -> tenants.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } }
    }
}
