package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * All the information to remove privileges from a role.
 */
data class RemovePrivilegesFromRole(
  /**
   * ID of the role.
   */
  val roleId: URI,
  /**
   * IDs of the privileges to remove.
   */
  val privilegesId: List<URI>
) : InputType {
  /**
   * Both fields are always written; an empty privilegesId goes out as an empty list.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("roleId", CustomType.NXRN, roleId)
    // Each ID goes through the NXRN scalar adapter, in list order.
    writer.writeList("privilegesId") { listItemWriter ->
      privilegesId.forEach { value -> listItemWriter.writeCustom(CustomType.NXRN, value) }
    }
  }
}
