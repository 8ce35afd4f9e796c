/*
 * Input object pairing an NXRN-typed id with ACL strings; the marshaller writes the id through the
 * custom scalar type, then the ACLs as plain strings in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPermissions(
  val id: URI,
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("acls") { listItemWriter ->
      for (_item in acls) {
        listItemWriter.writeString(_item)
      }
    }
  }
}
