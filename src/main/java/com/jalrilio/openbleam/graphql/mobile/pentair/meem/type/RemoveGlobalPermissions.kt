/*
 * Wraps ACL strings as a GraphQL input whose marshaller always writes acls, each item in list
 * order, so an empty list is sent empty.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions(
    val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      acls.forEach { listItemWriter.writeString(it) }
    }
  }
}
