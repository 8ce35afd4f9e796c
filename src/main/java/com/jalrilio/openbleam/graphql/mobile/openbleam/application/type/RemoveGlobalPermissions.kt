/*
 * Builds the GraphQL input object for removing global permissions, written as a single field,
 * acls, holding the given strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions(
    val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    // Strings are written in list order, each as a plain string with no custom scalar adapter.
    return InputFieldMarshaller { writer ->
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
    }
  }
}
