/*
 * Holds a GraphQL input pairing a URI id with ACL strings and writes both fields through Apollo's
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
        for (item in acls) {
          listItemWriter.writeString(item)
        }
      }
    }
  }
}
