/*
 * Input object whose marshaller writes its ACL strings under "acls" as plain strings, in list
 * order; an empty list writes an empty list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      for (_item in acls) {
        listItemWriter.writeString(_item)
      }
    }
  }
}
