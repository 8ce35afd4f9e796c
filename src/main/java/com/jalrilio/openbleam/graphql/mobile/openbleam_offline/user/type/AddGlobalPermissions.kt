/*
 * Input object holding only a list of acls strings, which its marshaller writes under "acls" as a
 * plain string list in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeList("acls") { listItemWriter ->
        acls.forEach {
          listItemWriter.writeString(it)
        }
      }
    }
  }
}
