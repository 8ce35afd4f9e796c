/*
 * Builds the input object that pairs a list of user ids with a list of workspace ids for
 * unassignment. Both lists are required and always written in their stored order, with each id
 * sent as an NXRN custom scalar; an empty list is still written, with no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UnassignUsersFromWorkspaces(
  val userIds: List<URI>,
  val workspaceIds: List<URI>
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
      writer.writeList("workspaceIds") { listItemWriter ->
        workspaceIds.forEach {
          it.let { _listItemValue ->
            listItemWriter.writeCustom(CustomType.NXRN, _listItemValue)
          }
        }
      }
    }
  }
}
