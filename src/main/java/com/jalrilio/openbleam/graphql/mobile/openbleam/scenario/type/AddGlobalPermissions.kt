/*
 * Serializes a list of ACL strings into a GraphQL input object with one "acls" field, keeping the
 * list's order and duplicates.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(val acls: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      for (item in acls) {
        listItemWriter.writeString(item)
      }
    }
  }
}
