/*
 * Builds GraphQL input that pairs one item id with a list of ACL entries. The id is written as the
 * NXRN custom scalar, and the ACLs are written as plain strings in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { listItemWriter.writeString(it) }
      }
    }
  }
}
