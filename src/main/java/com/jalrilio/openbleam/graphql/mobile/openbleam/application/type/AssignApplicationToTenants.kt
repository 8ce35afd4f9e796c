/*
 * Builds the GraphQL input that assigns one application to tenants; both fields are required and
 * always written through the CustomType.NXRN adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.net.URI

data class AssignApplicationToTenants(
  val id: URI,
  val tenants: List<URI>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    // Tenants are written in list order; an empty list writes an empty list.
    it.writeList("tenants") { list ->
      tenants.map { item ->
        list.writeCustom(CustomType.NXRN, item)
      }
    }
  }
}
