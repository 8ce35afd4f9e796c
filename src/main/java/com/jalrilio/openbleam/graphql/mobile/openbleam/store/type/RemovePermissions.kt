/*
 * Input object for removing access entries from the item with the given id. The marshaller writes
 * the id as an NXRN scalar, then the list of ACLs.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemovePermissions(
  val id: URI,
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeList(
          "acls"
      ) {
      for (item_acls in acls) {
        // ACL entries are written as plain strings, unlike the custom-scalar lists in the other
        // remove inputs.
        it.writeString(item_acls)
      }}
    }
  }
}
