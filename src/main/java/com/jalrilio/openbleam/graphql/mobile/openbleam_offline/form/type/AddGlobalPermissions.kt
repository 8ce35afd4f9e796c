/*
 * Serializes a list of ACL strings as a GraphQL input whose only field, "acls", is written as a
 * list of strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class AddGlobalPermissions(
    val acls: List<String>
): InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeList("acls") { listItemWriter ->
          acls.forEach {
            // Each entry is written as a plain string, in the order the list holds them.
            listItemWriter.writeString(it)
          }
        }
      }
    }
  }
}
