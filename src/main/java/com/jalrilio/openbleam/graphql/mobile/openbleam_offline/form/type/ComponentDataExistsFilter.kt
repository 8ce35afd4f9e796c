/*
 * Serializes a GraphQL filter input that matches component data by name and existence flag, always
 * writing both fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ComponentDataExistsFilter(
  val name: String,
  val exists: Boolean
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    writer.writeBoolean("exists", exists)
  }
}
