/*
 * Builds a GraphQL input that removes the listed ACL entries from the resource with the given id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
  val id: URI,
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("acls") { listItemWriter ->
      acls.forEach {
        // ACL entries go out as plain strings, with no custom scalar adapter involved.
        listItemWriter.writeString(it)
      }
    }
  }
}
