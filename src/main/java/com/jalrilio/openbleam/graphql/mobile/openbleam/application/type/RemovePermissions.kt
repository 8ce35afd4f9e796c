/*
 * Builds the input object for removing acls from the item identified by id; unlike
 * RemoveGlobalPermissions, it adds this id field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
    val id: URI,
    val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      // These acls are written as plain strings, while labels and languages in the sibling inputs
      // use custom scalar adapters.
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
    }
  }
}
