/*
 * Turns a role ID and its list of privilege IDs into GraphQL input fields, writing every URI as
 * the NXRN custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class SetPrivilegesToRole(
  val roleId: URI,
  val privilegesId: List<URI>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("roleId", CustomType.NXRN, roleId)
    // Privilege URIs are written as list items in the list's order.
    it.writeList("privilegesId") { listItemWriter ->
      privilegesId.forEach {
        listItemWriter.writeCustom(CustomType.NXRN, it)
      }
    }
  }
}
