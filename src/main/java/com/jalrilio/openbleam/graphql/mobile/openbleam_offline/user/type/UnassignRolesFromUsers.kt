/*
 * Builds the input object that removes roles from a set of users, marshalled by Apollo into two
 * list fields. Both lists are required and always written, even when empty, in their stored order;
 * user ids go out as NXRN custom scalars and each UnassignedRole marshals itself as a nested
 * object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UnassignRolesFromUsers(
  val userIds: List<URI>,
  val unassignedRoles: List<UnassignedRole>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeList("userIds") { listItemWriter ->
        userIds.forEach {
          it.let { _listItemValue ->
            listItemWriter.writeCustom(CustomType.NXRN, _listItemValue)
          }
        }
      }
      writer.writeList("unassignedRoles") { listItemWriter ->
        unassignedRoles.forEach {
          it.let { _listItemValue ->
            it.marshaller().let { _listItemWriter -> listItemWriter.writeObject(_listItemWriter) }
          }
        }
      }
    }
  }
}
