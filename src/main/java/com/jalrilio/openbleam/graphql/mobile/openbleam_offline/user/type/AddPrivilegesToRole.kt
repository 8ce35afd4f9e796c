/*
 * Holds a role URI and a list of privilege URIs and writes them as a GraphQL input object,
 * encoding every URI through the NXRN custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPrivilegesToRole(
  val roleId: URI,
  val privilegesId: List<URI>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("roleId", CustomType.NXRN, this@AddPrivilegesToRole.roleId)
    // Privilege URIs are written in list order.
    writer.writeList("privilegesId") { listItemWriter ->
      this@AddPrivilegesToRole.privilegesId.forEach { item_ ->
        listItemWriter.writeCustom(CustomType.NXRN, item_)
      }
    }
  }

}
