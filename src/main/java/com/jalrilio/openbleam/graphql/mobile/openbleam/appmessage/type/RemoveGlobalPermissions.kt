/*
 * Wraps the strings to remove as a GraphQL input object; marshaller writes acls in list order as a
 * string array, and an empty list gives an empty array.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions (
        val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("acls") { listItemWriter ->
      for (item in acls) {
        listItemWriter.writeString(item)
      }
    }
  }
}
