package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * A put metadata attribute values input.
 */
data class PutMetadataAttributeValues(
  /**
   * The metadata NXRN.
   */
  val id: URI,
  /**
   * The attribute key.
   */
  val key: String,
  /**
   * The value list.
   */
  val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The id is sent through the NXRN custom scalar adapter.
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeString("key", key)
    // Items keep list order, and an empty list is sent as an empty array.
    it.writeList("values") { listItemWriter ->
      values.forEach { input -> listItemWriter.writeObject(input.marshaller()) }
    }
  }
}
