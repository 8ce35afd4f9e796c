/*
 * Carries a list of ACL strings as GraphQL input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      for ( item in this@AddGlobalPermissions.acls) {
        listItemWriter.writeString(item)
      }
    }
  }
}
