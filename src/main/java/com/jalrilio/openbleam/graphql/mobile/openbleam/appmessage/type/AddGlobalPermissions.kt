/*
 * Turns a list of ACL strings into a GraphQL input object whose single field, acls, is written as
 * a list of plain strings in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(val acls: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { listItemWriter.writeString(it) }
      }
    }
  }
}
