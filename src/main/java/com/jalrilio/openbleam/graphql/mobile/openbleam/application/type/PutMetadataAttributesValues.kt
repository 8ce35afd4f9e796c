/*
 * Serializes a batch of attribute updates for one id, handing each AttributeInput to its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // List order is kept, and an empty list is still written as an empty list.
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
  }
}
