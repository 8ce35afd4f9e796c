/*
 * Input pairing one role with the privileges to give it. Both fields are required URIs and are
 * always written using the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.net.URI

data class SetPrivilegesToRole(
  val roleId: URI,
  val privilegesId: List<URI>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("roleId", CustomType.NXRN, roleId)
    // An empty privilegesId still writes the key, as an empty array.
    writer.writeList("privilegesId") { listItemWriter ->
      for (value in privilegesId) {
        listItemWriter.writeCustom(CustomType.NXRN, value)
      }
    }
  }
}
