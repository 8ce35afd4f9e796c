/*
 * Marshals a GraphQL input that removes the listed ACLs from the item with this id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeList("acls") { listItemWriter ->
      acls.forEach {
        // ACLs are written as plain strings, whereas labels and languages elsewhere use custom
        // scalar types.
        listItemWriter.writeString(it)
      }
    }
  }
}
