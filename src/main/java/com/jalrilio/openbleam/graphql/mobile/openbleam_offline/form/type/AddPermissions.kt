/*
 * Builds the GraphQL input that grants ACL entries on one item, writing the item's URI through the
 * custom NXRN scalar and the ACLs as a string list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class AddPermissions(
    val id: URI,
    val acls: List<String>
): InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // The target id is the only field this input has beyond AddGlobalPermissions.
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeList("acls") { listItemWriter ->
          acls.forEach {
            // Unlike labels in AddLabelsToItem, ACL entries go out as plain strings, not through a
            // custom scalar.
            listItemWriter.writeString(it)
          }
        }
      }
    }
  }
}
