/*
 * Serializes a list of ACL strings as the acls field of a GraphQL input object, writing each entry
 * in list order as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(val acls: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      acls.forEach { it ->
        listItemWriter.writeString(it)
      }
    }
  }
}
