/*
 * Serializes a GraphQL filter input pairing a component data name with the string value to match,
 * writing both fields on every marshal.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Conditions to filter an object with a string value
 */
data class ComponentDataStringFilter(
  val name: String,
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    writer.writeString("value", value)
  }
}
