package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * A put metadata attributes values input.
 */
data class PutMetadataAttributesValues(
  /**
   * The metadata NXRN.
   */
  val id: URI,
  /**
   * The list of attributes.
   */
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    // Each attribute is written as a nested object in list order, and an empty list sends an empty
    // array.
    it.writeList("attributes") { listItemWriter ->
      attributes.forEach { input -> listItemWriter.writeObject(input.marshaller()) }
    }
  }
}
