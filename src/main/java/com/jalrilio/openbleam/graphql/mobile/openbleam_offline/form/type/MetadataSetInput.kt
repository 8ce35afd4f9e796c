/*
 * Wraps a list of attribute inputs and writes them as a single GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  /**
   * Each attribute is written as a nested object through its own marshaller, in list order, and an
   * empty list yields an empty array.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("attributes") { listItemWriter -> for (arg_item in attributes) { listItemWriter.writeObject(arg_item.marshaller()) } }
  }
}
